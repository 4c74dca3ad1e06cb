/*
 * Gson value holder for a float price, its um string and a visibility flag.
 */
package ai.belreza.catalog.data.model.helper;

import com.google.gson.annotations.SerializedName;

public class PriceStruct {
    @SerializedName("um")
    public String um;

    @SerializedName("value")
    public float value;

    @SerializedName("visible")
    public boolean visible;
}
