/*
 * Binds rows of a last-stock products cursor to catalog cards that carry extra styling. Every
 * holder inflates the shared card layout. setup runs the base setup, fills the text fields from
 * fixed column indices, and applies a yellow card background, a white inner container and the
 * last-lot logo. It then sets price and favourite state and starts a remote thumbnail load with
 * the progress bar visible.
 */
package ai.belreza.catalog.ui.listings.ultimLot;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseProduseAdapter;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UltimLotAdapter extends BaseProduseAdapter {

    public UltimLotAdapter(Cursor mCursor) {
        // starts with the given cursor; the fragment passes null and swaps its cursor in later
        super(mCursor);
        TAG = "UltimLotAdapter";
        // Declaring ids stable lets RecyclerView match items by id when the fragment swaps its
        // cursor.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
            // A value of 0 in column 11 hides the favourite button; any other value shows it.
            fav_bt.setVisibility(cursor.getInt(11) == 0 ? View.GONE : View.VISIBLE);
            setWarranty(garantie, cursor.getInt(9));
            // The unit from column 5 is formatted through the um string resource.
            um.setText(String.format(um.getContext().getString(R.string.um), cursor.getString(5)));

            // card background
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
            // The colors and the logo are set on every bind, so a recycled holder always ends up
            // with the last-lot styling whatever it showed before.
            card_view.setCardBackgroundColor(card_view.getContext().getResources().getColor(R.color.ultim_stoc_yellow));
            // inner background
            container.setBackgroundColor(container.getContext().getResources().getColor(R.color.white));
            // logo ultimul lot
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(R.drawable.vector_logo_ultimul_lot_pe_stoc);
            // image dimensions
            image.setLayoutParams(params);
            // The two price values come from columns 3 and 4, and the favourite state from column
            // 12 on the next line.
            setPrice(cursor.getFloat(3), cursor.getFloat(4));
            setFavourite(cursor.getInt(12));

            // load new thumbnail
            progress_bar.setVisibility(View.VISIBLE);
            // The thumbnail path is built from the id in column 10 with the "produs" kind.
            // loadImage receives the already visible progress bar and the holder's target size.
            String image_path = Utils.createRemotImagePath(
                    image.getContext(),
                    cursor.getInt(10),
                    "produs");

            Utils.loadImage(image_path, image, progress_bar, width, height);
        }
    }
}
