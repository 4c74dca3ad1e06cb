/*
 * Gson fills the private min and max fields by reflection, and the two getters are the only way to
 * read them.
 */
package ai.belreza.catalog.data.model.retrofit.weather;

import com.google.gson.annotations.SerializedName;

public class Temp {
    @SerializedName("min")
    private double min;

    @SerializedName("max")
    private double max;

    public double getMaxTemp() {
        return max;
    }
    public double getMinTemp() {
        return min;
    }
}
