/*
 * Keeps only the numeric city id that Gson reads from JSON.
 */
package ai.belreza.catalog.data.model.retrofit.weather;

import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }
}
