/*
 * Product model for discounted items, with lowercase keys for id, name, price and image number on
 * top of shared fields such as discount.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class DiscountedProduct extends BaseProduct{
    @SerializedName("productID")
    private int productID;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private float price;

    @SerializedName("image")
    private int image;

    public long getImage() {
        return image;
    }

    /**
     * A missing name comes back as "".
     */
    public String getName() {
        if(name == null)
            return "";
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getProductID() {
        return productID;
    }
}
