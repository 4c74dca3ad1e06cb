/*
 * One line of an order: product ID, image ID, name, EAN, quantity, unit price and line total, with
 * the type string inherited from TypeModel so getType yields its numeric code.
 */
package ai.belreza.catalog.data.model.retrofit.clickColect;

import ai.belreza.catalog.data.model.retrofit.TypeModel;

import com.google.gson.annotations.SerializedName;

public class OrderProduct extends TypeModel {
    @SerializedName("productID")
    public int productID;

    @SerializedName("image")
    public int image;

    @SerializedName("name")
    public String name;

    @SerializedName("eanCode")
    private String ean;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("price")
    public float price;

    @SerializedName("total")
    public float total;

    public String getEan() {
        return ean;
    }

    public int getQuantity() {
        return quantity;
    }
}
