/*
 * Product model with public fields mapped from capitalised keys. Only getName adds behaviour,
 * returning "" in place of a null name.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class CategorieProduct extends BaseProduct{
    @SerializedName("ProductID")
    public int productID;

    @SerializedName("Name")
    public String name;

    @SerializedName("Price")
    public float price;

    @SerializedName("Image")
    public int image;

    public String getName() {
        if (name == null)
            return "";
        return name;
    }
}
