/*
 * Binds cursor rows to category cards that show a name and an image. The image is loaded at half
 * the current screen width and height, recomputed on every bind. Each card click goes to
 * mItemClickListener with the image view and the row position. changeCursor closes the replaced
 * cursor, while swapCursor returns it open.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ngl.recyclerView.AbstractCursorAdapter;

public class MICategoriiAdapter extends AbstractCursorAdapter<RecyclerView.ViewHolder> {

    public MICategoriiAdapter(Cursor cursor) {
        super(cursor);
        TAG = "MICategoriiAdapter";
        setHasStableIds(true);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Closes the replaced cursor, unlike swapCursor, which hands it back to the caller.
        Cursor oldCursor = swapCursor(cursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All cards share one layout.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @NonNull Cursor cursor) {
        final ViewHolder vh = (ViewHolder) holder;
        // Here the name comes from column 2, not column 3 as in the article adapter; this index
        // must match the categories projection.
        vh.name_tv.setText(cursor.getString(2));

        String image_url = cursor.getString(4);
        // A recycled holder may carry the spinner state of an earlier row, so the spinner is shown
        // again before the new load starts.
        vh.progress_bar.setVisibility(View.VISIBLE);
        DisplayMetrics displayMetrics = vh.image.getContext().getResources().getDisplayMetrics();
        // Sizes are read on each bind, so they follow rotation; a 1080x2340 screen gives 540x1170.
        int width = displayMetrics.widthPixels >> 1;
        int height = displayMetrics.heightPixels >> 1;
        Utils.loadImage(image_url, vh.image, vh.progress_bar, width, height);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_categorie, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        return super.swapCursor(newCursor);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView name_tv;
        public final ProgressBar progress_bar;

        public ViewHolder(View v) {
            super(v);
            // The child views are looked up inside the card, not across the whole item view.
            CardView cardView = v.findViewById(R.id.card_view);

            image = cardView.findViewById(R.id.image);
            name_tv = cardView.findViewById(R.id.name);
            progress_bar = cardView.findViewById(R.id.progress_bar);
            int color = v.getResources().getColor(R.color.colorPrimary);
            // SRC_IN recolours the spinner to the primary colour and keeps its shape.
            progress_bar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(image, getPosition());
            }
        }
    }
}
