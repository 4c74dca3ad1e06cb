/*
 * Gson target for one forecast entry: each public field is filled from the JSON key named in its
 * annotation, and temp and weather are parsed into nested Temp and Weather objects.
 */
package ai.belreza.catalog.data.model.retrofit.weather;

import com.google.gson.annotations.SerializedName;

public class Forecast {
    @SerializedName("dt")
    public long dt;

    @SerializedName("pressure")
    public double pressure;

    @SerializedName("humidity")
    public double humidity;

    @SerializedName("temp")
    public Temp temp;

    @SerializedName("weather")
    public Weather[] weather;

    @SerializedName("speed")
    public double speed;

    @SerializedName("deg")
    public double deg;

    @SerializedName("clouds")
    public double clouds;

    @SerializedName("rain")
    public double rain;
}
