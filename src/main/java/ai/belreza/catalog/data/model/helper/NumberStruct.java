/*
 * Gson value holder pairing an integer with a visibility flag; both stay 0 and false when their
 * keys are missing.
 */
package ai.belreza.catalog.data.model.helper;

import com.google.gson.annotations.SerializedName;

public class NumberStruct {
    @SerializedName("visible")
    private boolean visible;

    @SerializedName("value")
    private int value;

    public int getValue() {
        return value;
    }

    public boolean isVisible() {
        return visible;
    }
}
