/*
 * Binds cart rows from a cursor into cards showing name, price, EAN code, quantity with unit, a
 * remotely loaded image and an availability label. Each holder copies its row's product fields
 * when bound, so its delete button can remove that product from the cart without reading the
 * cursor again. Taps on the quantity go to mCantitateClickListener and all other taps on the card
 * go to the inherited mItemClickListener. The image size is half the screen in each dimension,
 * computed once in the constructor.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.util.Utils;

import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ngl.recyclerView.AbstractCursorAdapter;

public class ClickCollectAdapter extends AbstractCursorAdapter {
    /**
     * Set by the owning fragment; while it is null, taps on the quantity are ignored.
     */
    public AbstractCursorAdapter.OnItemClickListener mCantitateClickListener;
    public Context mContext;
    /**
     * Half the screen's pixel size, passed to every image load.
     */
    public int     width,height;

    /**
     * Keeps the row's views and a copy of the product fields from the last bind, and handles the
     * card's three clickable views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ProgressBar progress_bar;
        public final TextView name_tv, price_tv, code_tv, cantitate_tv;
        public final ImageView image;
        public final TextView availability;

        /**
         * Filled in onBindViewHolder, so after recycling they describe the row most recently bound
         * to this holder.
         */
        public String name, cat, brand;
        public String ean;
        public float price;
        public long productID;

        public ViewHolder(final View itemView) {
            super(itemView);
            progress_bar = itemView.findViewById(R.id.progress_bar);
            name_tv = itemView.findViewById(R.id.name);
            price_tv = itemView.findViewById(R.id.price);
            code_tv = itemView.findViewById(R.id.cod_brico);
            cantitate_tv = itemView.findViewById(R.id.cantitate);
            image = itemView.findViewById(R.id.image);
            availability = itemView.findViewById(R.id.availability);
            // The delete button, the quantity and the whole card share this listener, and onClick
            // tells them apart by view id.
            itemView.findViewById(R.id.del_bt).setOnClickListener(this);
            cantitate_tv.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Although default is written first, Java matches the two ids below before it, so any
            // other id, including the card itself, reaches the item listener.
            switch (view.getId()) {
                default:
                    if (mItemClickListener!=null)
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    break;
                case R.id.cantitate:
                    if (mCantitateClickListener != null)
                        mCantitateClickListener.onItemClick(view, getAdapterPosition());
                    break;
                case R.id.del_bt:
                    // Uses the values copied at bind time, the same ones the fragment reads from
                    // the cursor when a quantity of 0 is picked.
                    ContentResolverHelper.deleteFromCart(mContext, productID, ean, name, cat, brand, price);
            }
        }
    }

    public ClickCollectAdapter(final Context context) {
        super(null);
        TAG = "ClickCollectAdapter";
        mContext = context;
        setHasStableIds(true);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // A right shift by one halves the value, for example 1080 pixels wide becomes 540.
        width = metrics.widthPixels >> 1;
        height = metrics.heightPixels >> 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v =  LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.card_item_wishlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Column indices used here and by the fragment and listener: 1 product id, 2 cart count, 3
        // name, 4 image id, 5 price, 6 stock, 7 unit, 8 EAN, 9 brand, 10 category.
        viewHolder.ean = cursor.getString(8);
        viewHolder.name = cursor.getString(3);
        viewHolder.cat = cursor.getString(10);
        viewHolder.brand = cursor.getString(9);
        viewHolder.price = cursor.getFloat(5);
        viewHolder.productID = cursor.getLong(1);
        viewHolder.name_tv.setText(viewHolder.name);
        viewHolder.price_tv.setText(String.format(mContext.getString(R.string.pret), viewHolder.price));

        String str = cursor.getString(8);
        viewHolder.code_tv.setText(String.format(mContext.getString(R.string.cod_ean), str));

        str = cursor.getString(2);
        String unit = cursor.getString(7);
        viewHolder.cantitate_tv.setText(String.format(mContext.getString(R.string.cantitate), str, unit));

        final int image_id = cursor.getInt(4);
        // Shown on every bind and handed to the loader together with the image view, so a recycled
        // holder does not keep the previous row's state.
        viewHolder.progress_bar.setVisibility(View.VISIBLE);
        Utils.loadImage(Utils.createRemotImagePath(mContext, image_id, "produs"),
                viewHolder.image, viewHolder.progress_bar, width, height);


        // Cart count and stock are read as ints. Stock 5 with count 5 shows available in black,
        // while stock 2 with count 3 shows unavailable in red, the same test the fragment uses
        // before an order.
        int cart_count = cursor.getInt(2);
        int produs_count = cursor.getInt(6);

        if (produs_count >= cart_count) {
            viewHolder.availability.setText(R.string.cos_disponibil);
            viewHolder.availability.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.black));
        } else {
            viewHolder.availability.setText(R.string.cos_indisponibil);
            viewHolder.availability.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.red));
        }
    }
}
