package ai.belreza.catalog.data.remote.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Both version ids and the choices, one per channel, are serialized as public fields under the
 * same names.
 */
public class KingfisherAgreements {
    @SerializedName("channelsVersionId")
    public String channelsVersionId;
    @SerializedName("privacyNoticeVersionId")
    public String privacyNoticeVersionId;
    @SerializedName("channels")
    public ArrayList<Agreement> channels;

    public static class Agreement {
        @SerializedName("id")
        public String id;
        /**
         * The flag goes out as "checked", so the JSON key differs from the field name.
         */
        @SerializedName("checked")
        public boolean value;

        public Agreement (String id, boolean value) {
            this.id = id;
            this.value = value;
        }
    }
}
