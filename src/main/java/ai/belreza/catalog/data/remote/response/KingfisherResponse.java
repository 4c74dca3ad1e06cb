/*
 * Unwraps attributes nested as data.attributes in the JSON; getAttributes dereferences data
 * directly, so it needs a response that contained a data object.
 */
package ai.belreza.catalog.data.remote.response;

import ai.belreza.catalog.data.model.auth.KingfisherAttributes;

import com.google.gson.annotations.SerializedName;

public class KingfisherResponse {
    @SerializedName("data")
    private KingfisherData data;

    public KingfisherAttributes getAttributes() {
        return data.attributes;
    }

    public static class KingfisherData {
        @SerializedName("attributes")
        private KingfisherAttributes attributes;
    }
}
