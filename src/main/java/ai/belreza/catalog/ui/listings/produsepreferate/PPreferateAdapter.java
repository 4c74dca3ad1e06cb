/*
 * Binds rows of a preferred-products cursor to catalog cards. onCreateViewHolder inflates the same
 * card layout for every item type. Each holder's setup first runs the base setup and then reads
 * values from fixed column indices of the row. After that it starts loading a remote thumbnail,
 * with the progress bar shown.
 */
package ai.belreza.catalog.ui.listings.produsepreferate;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseProduseAdapter;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PPreferateAdapter extends BaseProduseAdapter {

    public PPreferateAdapter(Cursor mCursor) {
        // starts with the given cursor; the fragment passes null and swaps its cursor in later
        super(mCursor);
        TAG = "PPreferateAdapter";
        // Declaring ids stable lets RecyclerView match items by id when the fragment swaps in a
        // new cursor.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_item_catalog, parent, false));
    }

    public class ViewHolder extends BaseProduseAdapter.ProductHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setup(Cursor cursor) {
            super.setup(cursor);

            name_tv.setText(name);
            // Column 11 controls the favourite button: a value of 0 hides it with GONE, and any
            // other value shows it.
            fav_bt.setVisibility(cursor.getInt(11) == 0 ? View.GONE : View.VISIBLE);
            setWarranty(garantie, cursor.getInt(9));
            // The unit text in column 5 is placed into the um format string, so the label follows
            // the resource's wording.
            um.setText(String.format(um.getContext().getString(R.string.um), cursor.getString(5)));
            setType(cursor.getInt(12));
            setPrice(cursor.getFloat(3), cursor.getFloat(4));
            // The favourite state comes from column 13, while column 11 above only decides whether
            // the button is visible.
            setFavourite(cursor.getInt(13));

            // load new thumbnail
            progress_bar.setVisibility(View.VISIBLE);
            // The image path is built from the numeric id in column 10 and the "produs" kind. The
            // progress bar, made visible just above, is then passed to loadImage together with the
            // holder's width and height.
            String image_path = Utils.createRemotImagePath(
                    image.getContext(),
                    cursor.getInt(10),
                    "produs");

            Utils.loadImage(image_path, image, progress_bar, width, height);
        }
    }
}
