/*
 * Binds product rows to a single card layout. The base ProductHolder.setup runs first, then this
 * holder fills the views from fixed cursor columns and loads the product image at the inherited
 * width and height.
 */
package ai.belreza.catalog.ui.produse;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseProduseAdapter;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ProduseAdapter extends BaseProduseAdapter {


    public ProduseAdapter(Cursor cursor) {
        super( cursor);
        TAG = ProduseAdapter.class.getSimpleName();
        setHasStableIds(true);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_catalog, parent, false);
            return new ViewHolder(v);
    }


    public class ViewHolder extends BaseProduseAdapter.ProductHolder  {

        public ViewHolder (@NonNull View view) {
            super(view);
        }


        @Override
        public void setup(@NonNull final Cursor cursor) {
            // The base setup runs first because name, the views and the image size used below are
            // inherited from it.
            super.setup(cursor);

            name_tv.setText(name);
            // A zero in column 11 hides the favourite button and any other value shows it. Column
            // 13 then sets its state through setFavourite.
            fav_bt.setVisibility((cursor.getInt(11)==0)?View.GONE:View.VISIBLE);

            setWarranty(garantie,cursor.getInt(9));
            um.setText(String.format(um.getContext().getString(R.string.um), cursor.getString(5)));

            setType(cursor.getInt(12));
            setPrice(cursor.getFloat(3),cursor.getFloat(4));
            setFavourite(cursor.getInt(13));

            progress_bar.setVisibility(View.VISIBLE);

            // The remote image path is built from the integer id in column 10 with the kind
            // "produs". The spinner shown just before is passed to the loader along with the
            // image.
            String image_path=Utils.createRemotImagePath(image.getContext(), cursor.getInt(10),"produs");

            Utils.loadImage(image_path, image,progress_bar, width, height);


        }

    }

}
