/*
 * Gson reads one weather condition's numeric id and description; absent keys stay 0 or null, as
 * there are no setters.
 */
package ai.belreza.catalog.data.model.retrofit.weather;

import com.google.gson.annotations.SerializedName;

public class Weather {
    @SerializedName("id")
    private int id;

    @SerializedName("description")
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
