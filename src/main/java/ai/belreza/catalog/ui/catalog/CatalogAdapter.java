/*
 * Binds catalog cursor rows to grid cards, choosing a cover layout or a product layout by the
 * integer in column 4. Each holder's setup reads the row by column index, so the indices must
 * match the order of the projection the fragment queries with. Both holders load images through
 * Utils with a visible progress bar, and clicks go to the shared mItemClickListener.
 */
package ai.belreza.catalog.ui.catalog;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseProduseAdapter;
import ai.belreza.catalog.util.DisplayUtils;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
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

/**
 * Catalog adapter for recyclerView
 */

public class CatalogAdapter extends BaseProduseAdapter {
    public CatalogAdapter(Cursor cursor) {
        super(cursor);
        TAG = "CatalogAdapter";
        // Stable ids tell RecyclerView that an item id stays with its row, which it relies on to
        // match views when the cursor changes.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int pos) {
        // If the cursor is null or the position cannot be reached, the row falls back to type 0
        // and gets the product layout.
        if (mCursor.moveToPosition(pos)) {
            return mCursor.getInt(4);
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type 1 is the catalog cover
        if (viewType == 1) {
            holder = new CopertaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_catalog_coperta, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_catalog, parent, false));
        }
        return holder;
    }

    public class ViewHolder extends ProductHolder {
        public final TextView page_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            page_tv = card_view.findViewById(R.id.page);
        }

        @Override
        public void setup(Cursor data) {
            // Column map used here: 0 id, 1 name, 2 price, 3 image id, 4 type, 5 page, 6 warranty,
            // 7 unit, 8 EAN, 9 brand, 10 category, 11 add-to-cart flag, 12 favourite.
            productID = data.getInt(0);
            ean = data.getString(8);
            name = data.getString(1);
            cat = data.getString(10);
            brand = data.getString(9);
            name_tv.setText(name);
            int can_add_to_cart = data.getInt(11);
            // Any non-zero flag shows the favourite button; 0 removes it from layout.
            fav_bt.setVisibility(can_add_to_cart != 0 ? View.VISIBLE : View.GONE);
            DisplayUtils.setWarranty(garantie, data.getInt(6));
            um.setText(String.format(um.getContext().getString(R.string.um), data.getString(7)));
            setType(data.getInt(4));
            setPrice(data.getFloat(2), 0f);
            int page = data.getInt(5);
            // Page 0 means no page, so the label is removed; for page 14 it shows the pagina
            // string formatted with 14.
            if (page == 0) {
                page_tv.setVisibility(View.GONE);
            } else {
                page_tv.setText(price_tv.getContext().getString(R.string.pagina, page));
                page_tv.setVisibility(View.VISIBLE);
            }
            setFavourite(data.getInt(12));
            progress_bar.setVisibility(View.VISIBLE);
            String imgUrl = Utils.createRemotImagePath(image.getContext(), data.getInt(3), "produs");
            Utils.loadImage(imgUrl, image, progress_bar, width, height);
        }
    }

    public class CopertaViewHolder extends RecyclerView.ViewHolder implements PHolder, View.OnClickListener {
        public ProgressBar progress_bar;
        public ImageView image;

        public CopertaViewHolder(View itemView) {
            super(itemView);

            CardView cardView = itemView.findViewById(R.id.card_view);
            image = cardView.findViewById(R.id.image);
            progress_bar = cardView.findViewById(R.id.progress_bar);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is cleared when the fragment is destroyed, so clicks after that do
            // nothing.
            if (mItemClickListener != null) mItemClickListener.onItemClick(image, getAdapterPosition());
        }

        @Override
        public void setup(Cursor data) {
            int image_id = data.getInt(3);
            progress_bar.setVisibility(View.VISIBLE);
            DisplayMetrics dm = image.getContext().getResources().getDisplayMetrics();
            // The shift halves each dimension, so a 1080x1920 screen requests a 540x960 cover
            // image.
            int w = (dm.widthPixels >> 1);
            int h = (dm.heightPixels >> 1);
            String imgUrl = Utils.createRemotImagePath(image.getContext(), image_id, "cover");
            Utils.loadImage(imgUrl, image, progress_bar, w, h);
        }
    }
}
