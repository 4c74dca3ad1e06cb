package ai.belreza.catalog.data.remote.response;

import ai.belreza.catalog.data.model.retrofit.weather.City;
import ai.belreza.catalog.data.model.retrofit.weather.Forecast;

import com.google.gson.annotations.SerializedName;

/**
 * The daily forecast: the city and one entry per day.
 */
public class WeatherResponse {
    @SerializedName("city")
    private City city;

    @SerializedName("list")
    private Forecast[] list;

    public City getCity() {
        return city;
    }

    public Forecast[] getForecast() {
        return list;
    }
}
