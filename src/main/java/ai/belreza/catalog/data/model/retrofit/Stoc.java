/*
 * Holds one store's stock, reservation, discount and two prices for a product, as decoded from the
 * Stocks array; Produs.saveToDb copies each field into one stocks-table row, writing active as
 * main_price.
 */
package ai.belreza.catalog.data.model.retrofit;

import ai.belreza.catalog.data.model.helper.NumberStruct;
import ai.belreza.catalog.data.model.helper.PriceStruct;

import com.google.gson.annotations.SerializedName;

public class Stoc {
    @SerializedName("StoreID")
    public int storeID;

    @SerializedName("Date_Modified")
    public String dateModified;

    @SerializedName("active")
    public int active;

    @SerializedName("Stock")
    public NumberStruct stock;

    @SerializedName("reserved")
    public NumberStruct reserved;

    @SerializedName("Price_1")
    public PriceStruct price_1;

    @SerializedName("Price_2")
    public PriceStruct price_2;

    @SerializedName("discount")
    public float discount;
}
