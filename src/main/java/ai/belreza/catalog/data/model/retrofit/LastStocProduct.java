/*
 * Product model that adds a categoryID to id, name, price and image number on top of the shared
 * product fields; getImage widens the int to long, and getName turns null into "".
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class LastStocProduct extends BaseProduct {
    @SerializedName("categoryID")
    private int categoryID;

    @SerializedName("productID")
    private int productID;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private float price;

    @SerializedName("image")
    private int image;

    public int getCategoryID() {
        return categoryID;
    }

    public long getImage() {
        return image;
    }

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
