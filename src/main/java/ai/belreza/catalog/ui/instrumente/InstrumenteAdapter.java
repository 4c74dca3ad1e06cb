/*
 * Binds a fixed array of Instrument entries to a RecyclerView, inflating each row from
 * card_item_instrumente and showing only an icon, with the entry's name as its content
 * description. A tap on a row goes to the public listener field along with the holder's position.
 * The owning fragment sets that field after construction, and taps made while it is null are
 * dropped.
 */
package ai.belreza.catalog.ui.instrumente;

import ai.belreza.catalog.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


public class InstrumenteAdapter extends RecyclerView.Adapter {

    /**
     * Null until the owner assigns it, which is why onClick checks it before every call.
     */
    public OnItemClickListener mItemClickListener;

    public Instrument[] mDataset;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getPosition gives the row's index, and the listener maps that index to an
                // instrument in the same order as mDataset.
                mItemClickListener.onItemClick(view, getPosition());
            }
        }
    }


    public InstrumenteAdapter(Instrument[] mDataset) {
        this.mDataset = mDataset;
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, because its length is read directly; an empty array gives an
        // empty list.
        return mDataset.length;
    }

    /**
     * The icon, named by the tool's name. The cast holds because onCreateViewHolder always returns
     * this ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        ((ViewHolder) holder).image.setImageResource(mDataset[position].icon);
        ((ViewHolder) holder).image.setContentDescription(mDataset[position].name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_instrumente, parent, false);

        return new ViewHolder(view);
    }
}
