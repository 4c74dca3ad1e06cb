/*
 * Gson value holder pairing a text value with a visibility flag.
 */
package ai.belreza.catalog.data.model.helper;

import com.google.gson.annotations.SerializedName;

public class TextStruct {
    @SerializedName("visible")
    public boolean visible;

    @SerializedName("value")
    public String value;
}
