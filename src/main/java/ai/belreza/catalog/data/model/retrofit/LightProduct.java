/*
 * Minimal product record of an id and an integer version mapped from the LastUpdate key. It can be
 * built by hand as well as by Gson.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class LightProduct {
    @SerializedName("productID")
    private int productID;

    @SerializedName("LastUpdate")
    private int version;

    public LightProduct(int productID, int version) {
        this.productID = productID;
        this.version = version;
    }

    public int getProductID() {
        return productID;
    }

    public int getVersion() {
        return version;
    }
}
