package ai.belreza.catalog.ui.cataloage;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseProduseAdapter;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * CataloageAdapter is the one used to populate
 * CataloageFragment's RecyclerView
 */
public class CataloageAdapter extends BaseProduseAdapter {

    /**
     * Cursor Constructor setting the tag name
     *
     * @param c The rows shown at first; null shows none until a cursor is swapped in
     */
    public CataloageAdapter(Cursor c) {
        super(c);
        TAG = "CataloageAdapter";
        // Stable ids need getItemId to return a fixed, unique id per row, so views stay matched
        // when the cursor changes.
        setHasStableIds(true);
    }

    /**
     * Methods called every time we need to inflate a new card in the RecyclerView;
     *
     * @param parent   The RecyclerView who needs a new card
     * @param viewType The type of the ViewHolder we need to inflate
     * @return The CopertaViewHolder containing the inflated view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_catalog_coperta, parent, false);
        return new CopertaViewHolder(itemView);
    }

    /**
     * Extension of BaseProduseAdapter ViewHolder used to populate the UI
     */
    public class CopertaViewHolder extends RecyclerView.ViewHolder implements BaseProduseAdapter.PHolder, View.OnClickListener {
        public ImageView image;
        public ProgressBar progress_bar;

        public CopertaViewHolder(View view) {
            super(view);
            CardView card_view = view.findViewById(R.id.card_view);
            /* Extension UI elements */
            image = card_view.findViewById(R.id.image);
            progress_bar = card_view.findViewById(R.id.progress_bar);

            /* Callbacks */
            view.setOnClickListener(this);
        }

        /**
         * @param cursor The cursor used by the Adapter
         **/
        @Override
        public void setup(Cursor cursor) {
            /* Catalog id is in column 2 */
            int id = cursor.getInt(2);

            // Shown again on every bind because a recycled holder may have it hidden. The bar is
            // passed to Utils.loadImage together with the image.
            progress_bar.setVisibility(View.VISIBLE);

            /* Determine the screen size */
            DisplayMetrics metrics = image.getContext().getResources().getDisplayMetrics();

            /* Determine the resolution to load at */
            int maxHeight = metrics.heightPixels >> 1;
            // Loads at half the screen in each dimension, e.g. 1080x1920 px gives 540x960.
            int maxWidth = metrics.widthPixels >> 1;

            /* Create the cover image path */
            String image_path = Utils.createRemotImagePath(image.getContext(), id, "cover");
            Utils.loadImage(image_path, image, progress_bar, maxWidth, maxHeight);
        }

        /**
         * Callback that will fire on any click on the ViewHolder
         *
         * @param view The view that had a click on it
         **/
        @Override
        public void onClick(View view) {
            // The listener is null after CataloageFragment.onDestroy. getAdapterPosition is
            // NO_POSITION (-1) while the item is being removed.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(image, getAdapterPosition());
        }
    }

}
