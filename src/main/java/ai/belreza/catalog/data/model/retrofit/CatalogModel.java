/*
 * Product model mapped from capitalised JSON keys. It adds sort order, page, price and an image
 * number to the shared product fields.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class CatalogModel extends BaseProduct {
    @SerializedName("Sort")
    private int sort;

    @SerializedName("ProductID")
    private int productID;

    @SerializedName("Name")
    private String name;

    @SerializedName("Price")
    private float price;

    @SerializedName("Page")
    private int page;

    @SerializedName("Image")
    private int image;

    /**
     * Widens the int image field to long.
     */
    public long getImage() {
        return image;
    }

    /**
     * Substitutes "" for a missing name, so callers never see null.
     */
    public String getName() {
        if (name == null)
            return "";
        return name;
    }

    public int getPage() {
        return page;
    }

    public float getPrice() {
        return price;
    }

    public int getProductID() {
        return productID;
    }

    public int getSort() {
        return sort;
    }
}
