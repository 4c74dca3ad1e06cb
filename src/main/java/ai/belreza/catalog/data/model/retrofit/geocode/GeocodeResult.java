/*
 * Mirrors a nested geocoding response: a View array whose entries each hold a Result array, and
 * each result has a Location with a display position and an address. The top-level getters read
 * only the first result of the first view.
 */
package ai.belreza.catalog.data.model.retrofit.geocode;

import com.google.gson.annotations.SerializedName;

public class GeocodeResult {
    public class Address {
        @SerializedName("PostalCode")
        public String postal_code;

        @SerializedName("Label")
        public String label;
    }

    public class Position {
        @SerializedName("Latitude")
        public float latitude;

        @SerializedName("Longitude")
        public float longitude;
    }

    public class Location {
        @SerializedName("DisplayPosition")
        public Position geo_location;

        @SerializedName("Address")
        public Address address;
    }

    public class Result {
        @SerializedName("Location")
        private Location location;

        public String getAddress() {
            return location.address.label;
        }

        public float getLat() {
            return location.geo_location.latitude;
        }

        public float getLng() {
            return location.geo_location.longitude;
        }
    }

    public class ResponseView {
        @SerializedName("Result")
        private Result[] results;
    }

    @SerializedName("View")
    private ResponseView[] results;

    /**
     * Indexes element zero at both levels without checks, so callers must check hasResults first;
     * an empty array throws ArrayIndexOutOfBoundsException.
     */
    public String getAddress() {
        return results[0].results[0].getAddress();
    }

    public float getLat() {
        return results[0].results[0].getLat();
    }

    public float getLng() {
        return results[0].results[0].getLng();
    }

    /**
     * True only when the View array and the first view's Result array are both non-empty, which is
     * exactly the condition the getters rely on.
     */
    public boolean hasResults() {return
            results.length > 0 &&
                    results[0].results != null &&
                    results[0].results.length > 0;}
}
