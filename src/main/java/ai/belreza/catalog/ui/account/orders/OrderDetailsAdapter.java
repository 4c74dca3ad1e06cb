/*
 * Binds an array of order products to cards showing name, EAN code, quantity, an image and a
 * total, and reports taps on a card to an optional listener by position. The first view holder
 * created measures the screen and stores half its width and height. Every later bind passes those
 * values to the image loader as the target size.
 */
package ai.belreza.catalog.ui.account.orders;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.clickColect.OrderProduct;
import ai.belreza.catalog.util.Utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int width;
    public int height;
    /**
     * Stays -1 until the first ViewHolder is built, which sets it together with width and height,
     * so the screen is measured only once.
     */
    public int offset = -1;
    public OrderProduct[] mDataset;

    public OnItemClickListener mItemClickListener;

    public OrderDetailsAdapter(OrderProduct[] dataset) {
        this.mDataset = dataset;
    }

    @Override
    public int getItemCount() {
        // A null dataset counts as empty, so nothing is bound.
        return mDataset == null ? 0 : mDataset.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        OrderProduct product = mDataset[position];
        Context context = viewHolder.card_view.getContext();
        viewHolder.name.setText(product.name == null ? "" : product.name);

        viewHolder.ean.setText(String.format(context.getString(R.string.cod_ean), product.getEan()));
        // The quantity string takes two arguments; the second is filled with an empty string.
        viewHolder.quantity.setText(String.format(context.getString(R.string.cantitate), Integer.toString(product.getQuantity()), ""));

        //load the image
        viewHolder.progress_bar.setVisibility(View.VISIBLE);
        String imageLink = Utils.createRemotImagePath(viewHolder.image.getContext(), product.image, "produs");
        Utils.loadImage(imageLink, viewHolder.image, viewHolder.progress_bar, this.width, this.height);

        // The total is the product's own total field, formatted by the pret string and prefixed
        // with TOTAL: in the same text.
        float funcPrice = product.total;
        Context con = viewHolder.card_view.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("TOTAL: ");
        ssb.append(con.getString(R.string.pret, funcPrice));

        // Setează textul în viewHolder.total
        viewHolder.total.setText(ssb);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = CardInflater.inflate(viewGroup, R.layout.card_item_order_product, viewGroup, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final CardView card_view;
        public final ProgressBar progress_bar;
        public final ImageView image;
        public final TextView name;
        public final TextView ean;
        public final TextView total;
        public final TextView quantity;

        public ViewHolder(View v) {
            super(v);
            if (offset < 0) {
                // A right shift by one halves each value: a 1080 by 1920 screen stores width 540
                // and height 960.
                offset = ((int) v.getContext().getResources().getDimension(R.dimen.arivaj_logo_height)) >> 1;
                DisplayMetrics metrics = v.getContext().getResources().getDisplayMetrics();
                width = metrics.widthPixels >> 1;
                height = metrics.heightPixels >> 1;
            }
            card_view = v.findViewById(R.id.card_view);
            progress_bar = card_view.findViewById(R.id.progress_bar);
            // Tints the spinner with the primary colour.
            progress_bar.getIndeterminateDrawable().setColorFilter(v.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            image = card_view.findViewById(R.id.image);
            name = card_view.findViewById(R.id.name);
            ean = card_view.findViewById(R.id.ean_code);
            total = card_view.findViewById(R.id.price);
            quantity = card_view.findViewById(R.id.quantity);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(getPosition());
            }
        }
    }
}
