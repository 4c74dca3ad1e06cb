/*
 * Base adapter for product cards backed by a Cursor, with a single view type. onBindViewHolder
 * hands each row to the holder through the PHolder interface. ProductHolder finds the card views,
 * reads the shared cursor columns and formats the price. A tap on the cart button adds or removes
 * the product through ContentResolverHelper, and any other tap goes to the adapter's
 * mItemClickListener. width and height are measured once, as half the screen size, by the first
 * holder created.
 */
package ai.belreza.catalog.ui.base;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.util.DisplayUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ngl.recyclerView.AbstractCursorAdapter;

public abstract class BaseProduseAdapter extends AbstractCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * -1 means not yet measured. The first ProductHolder sets both to half the screen in pixels,
     * for example 1080x2340 becomes 540x1170, and every later holder of this adapter reuses those
     * values.
     */
    public int width = -1;
    public int height = -1;

    public BaseProduseAdapter(Cursor c) {
        super(c);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Every holder this adapter creates must implement PHolder, otherwise this cast throws
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        ((PHolder) holder).setup(cursor);
    }

    public interface PHolder {
        void setup(Cursor cursor);
    }
    /**
     * An inner class so it can read the adapter's width, height and mItemClickListener.
     */
    public abstract class ProductHolder extends RecyclerView.ViewHolder implements PHolder, View.OnClickListener {
        public String name, brand, cat, ean;
        public int productID;
        public float price;
        public boolean isFavourite;

        public final CardView card_view;
        public final LinearLayout container;
        public final TextView name_tv;
        public final TextView price_tv;
        public final TextView um;
        public final ProgressBar progress_bar;
        public final ImageView image;
        public final ImageView logo;
        public final ImageView garantie;
        public final ImageButton fav_bt;

        public ProductHolder(View itemView) {
            super(itemView);
            if (width < 0) {
                DisplayMetrics displayMetrics = itemView.getContext().getResources().getDisplayMetrics();
                width = displayMetrics.widthPixels >> 1;
                height = displayMetrics.heightPixels >> 1;
            }

            card_view = itemView.findViewById(R.id.card_view);
            container = itemView.findViewById(R.id.card_content);
            // Lookups after card_view search only inside the card, so the card must contain all of
            // these ids.
            progress_bar = card_view.findViewById(R.id.progress_bar);
            fav_bt = card_view.findViewById(R.id.fav_bt);
            image = card_view.findViewById(R.id.image);
            logo = card_view.findViewById(R.id.logo);
            garantie = card_view.findViewById(R.id.garantie);
            name_tv = card_view.findViewById(R.id.name);
            price_tv = card_view.findViewById(R.id.price);
            um = card_view.findViewById(R.id.um);
            // The page label is always hidden in this layout.
            card_view.findViewById(R.id.page).setVisibility(View.GONE);

            // The holder listens to both the button and the whole item; onClick tells them apart
            // by view id.
            fav_bt.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void setup(Cursor cursor) {
            // Fixed column indexes: the cursor projection must have the id at 1, name at 2, ean at
            // 6, brand at 7 and category at 8.
            productID = cursor.getInt(1);
            ean = cursor.getString(6);
            name = cursor.getString(2);
            cat = cursor.getString(8);
            brand = cursor.getString(7);
        }

        public void setFavourite(int known) {
            // Any positive count means the product is already in the cart.
            isFavourite = (known > 0);
            fav_bt.setImageResource(isFavourite ?
                                            R.drawable.vector_cart_added : R.drawable.vector_cart_empty);
        }

        @SuppressLint("DefaultLocale")
        public void setPrice(final float price, final float disc) {
            Context context = price_tv.getContext();
            if (disc > 0) {
                // With a discount, the given price is the one shown as current, and a higher
                // pre-discount price is rebuilt from it, for example price 80 and disc 25 give
                // (125 × 80) / 100 = 100. That value is shown struck through, at 80% size and in
                // dark grey, above the given price. this.price then holds the higher value, and
                // onClick sends that value to the cart.
                this.price = (100 + disc) * Math.abs(price) / 100;
                SpannableStringBuilder s = new SpannableStringBuilder();
                s.append(context.getString(R.string.pret, this.price));
                s.setSpan(new ForegroundColorSpan(0xFF222222), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new RelativeSizeSpan(.8f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new StrikethroughSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Formatted with the default locale, so the decimal separator follows the device
                // settings.
                s.append("\n").append(String.format("%.2f", price));
                price_tv.setText(s);
            }else{
                this.price = price;
                price_tv.setText(String.format("%.2f", price));
            }
        }

        /**
         * The parameter hides the garantie field, so callers choose which image view gets the
         * warranty badge.
         */
        public void setWarranty(ImageView garantie, int warranty) {
            DisplayUtils.setWarranty(garantie, warranty);
        }

        public void setType(int type) {
            card_view.setCardBackgroundColor(DisplayUtils.getCardBgColor(card_view.getContext(), type));
            DisplayUtils.setBgColor(container, type);
            DisplayUtils.setLogo(this.logo, type);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.fav_bt) {
                if (isFavourite) {
                    // The local flag and icon flip right after this call, without re-reading the
                    // cart.
                    ContentResolverHelper.deleteFromCart(v.getContext(),productID,ean,name,cat,brand,price);
                } else {
                    ContentResolverHelper.insert2Cart(v.getContext(),productID,ean,name,cat,brand,price);
                }
                isFavourite = !isFavourite;
                fav_bt.setImageResource(isFavourite ? R.drawable.vector_cart_added : R.drawable.vector_cart_empty);

            } else {
                if (mItemClickListener != null) {
                    // Passes the image view with the position so the listener can use it, for
                    // example as a shared-element source.
                    mItemClickListener.onItemClick(image, getAdapterPosition());
                }
            }
        }
    }
}
