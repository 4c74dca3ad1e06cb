/*
 * Binds cursor rows to article cards that show a name and an image, with the image loaded at half
 * the screen's width and height. The adapter fields offset, width and height start unset and are
 * filled by the constructor of the first ViewHolder created. RecyclerView creates a holder before
 * it binds one, so onBindViewHolder reads those sizes only after they exist. Each card click goes
 * to mItemClickListener with the card's image view and the row position. changeCursor closes the
 * cursor it replaces, while swapCursor returns it still open.
 */
package ai.belreza.catalog.ui.minspiratie;

import ai.belreza.catalog.R;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ngl.recyclerView.AbstractCursorAdapter;

public class MIArticoleAdapter extends AbstractCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * offset stays -1 until the first ViewHolder fills these fields, and it is the only check that
     * blocks a recount; on a 1080x1920 screen width becomes 540 and height 960.
     */
    public int offset = -1, width, height;

    public MIArticoleAdapter(Cursor cursor) {
        super(cursor);
        TAG = "MIArticoleAdapter";
        // Tells RecyclerView that each item keeps the same id across data changes.
        setHasStableIds(true);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Unlike swapCursor, this closes the replaced cursor, so callers that still read the old
        // cursor must call swapCursor instead.
        Cursor oldCursor = swapCursor(cursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so there is one view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        final ViewHolder vh = (ViewHolder) holder;
        // Column 3 is read as the name and column 4 as the image URL, so these indexes must match
        // the column order of the query's projection.
        vh.name_tv.setText(cursor.getString(3));

        String image_url = cursor.getString(4);
        // width and height are the halved screen sizes stored by the first holder.
        Utils.loadImage(image_url, vh.image, vh.progress_bar, width, height);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_minspiratie_articol, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        return super.swapCursor(newCursor);
    }


    /**
     * This is an inner class so it can set the adapter's size fields and reach mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView name_tv;
        public final ProgressBar progress_bar;

        public ViewHolder(View v) {
            super(v);
            // Image sizes are computed once, from the first created holder
            if (offset < 0) {
                // Shifting right by one halves each value, for example 1080 >> 1 gives 540.
                offset = ((int) v.getContext().getResources().getDimension(R.dimen.arivaj_logo_height)) >> 1;
                DisplayMetrics displayMetrics = v.getContext().getResources().getDisplayMetrics();
                width = displayMetrics.widthPixels >> 1;
                height = displayMetrics.heightPixels >> 1;
            }
            v.setOnClickListener(this);

            LinearLayout linearLayout = v.findViewById(R.id.card_content);
            progress_bar = linearLayout.findViewById(R.id.progress_bar);
            int color = v.getResources().getColor(R.color.colorPrimary);
            // SRC_IN keeps the spinner's shape and replaces its colour with the primary colour.
            progress_bar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

            image = linearLayout.findViewById(R.id.image);

            name_tv = linearLayout.findViewById(R.id.name);
        }

        @Override
        public void onClick(View v) {
            // The listener can be null, for example after the fragment clears it in onDestroy.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(image, getPosition());
            }
        }
    }
}
