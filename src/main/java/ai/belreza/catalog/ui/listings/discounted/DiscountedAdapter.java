/*
 * Creates catalog cards for product rows and fills each card from fixed column indices of the
 * current cursor row. BaseProduseAdapter drives binding through ProductHolder.setup(Cursor). This
 * holder first lets the base setup run, then sets the name, favourite button, warranty, unit,
 * type, price and favourite state. Last, it shows the progress bar and starts loading the remote
 * product image.
 */
package ai.belreza.catalog.ui.listings.discounted;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseProduseAdapter;
import ai.belreza.catalog.util.DisplayUtils;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DiscountedAdapter extends BaseProduseAdapter {

    /**
     * Starts with the given cursor and with stable ids; the fragment passes null, so rows appear
     * once a cursor is swapped in.
     */
    public DiscountedAdapter(Cursor cursor) {
        super(cursor);
        TAG = "DiscountedAdapter";
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_catalog, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends ProductHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setup(Cursor c) {
            // Must run first, because it fills name and the view fields used below.
            super.setup(c);

            name_tv.setText(name);
            // When column 11 is 0 the favourite button is hidden; any other value shows it.
            fav_bt.setVisibility((c.getInt(11) == 0) ? View.GONE : View.VISIBLE);
            DisplayUtils.setWarranty(garantie, c.getInt(9));
            um.setText(String.format(um.getContext().getString(R.string.um), c.getString(5)));
            setType(c.getInt(12));
            setPrice(c.getFloat(3), c.getFloat(4));
            setFavourite(c.getInt(13));

            // Made visible before loadImage, which receives the progress bar as an argument.
            progress_bar.setVisibility(View.VISIBLE);
            String image_url = Utils.createRemotImagePath(image.getContext(), c.getInt(10), "produs");
            Utils.loadImage(image_url, image, progress_bar, width, height);
        }
    }
}
