/*
 * Shared Gson fields for product models. getName is left to each subclass, so the ASCII-folding
 * helper works on whichever name field that subclass maps.
 */
package ai.belreza.catalog.data.model.retrofit;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.Normalizer;

public abstract class BaseProduct extends TypeModel {
    @SerializedName("category")
    private String category;

    @SerializedName("warranty")
    private int warranty;

    @SerializedName("discount")
    private float discount;

    @SerializedName("um")
    private String um;

    @SerializedName("brand")
    private String brand;

    @SerializedName("EANCode")
    private String ean;

    @SerializedName("NotInClickAndCollect")
    private boolean canAddToCart;

    public abstract String getName();

    /**
     * Splits accented letters into a base letter plus a combining mark (NFD), then strips every
     * non-ASCII char, so "café" becomes "cafe"; a null or empty name gives "".
     */
    public String getAsciName() {
        if(TextUtils.isEmpty(getName()))
            return "";

        return Normalizer.normalize(getName(), Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Returns the negation of the NotInClickAndCollect flag, so a missing key (false) reads as
     * true.
     */
    public boolean getCanAddToCart() {
        return !canAddToCart;
    }

    public String getCategory() {
        return category;
    }

    public float getDiscount() {
        return discount;
    }

    public String getEan() {
        return ean;
    }

    public String getUm() {
        return um;
    }

    public int getWarranty() {
        return warranty;
    }
}
