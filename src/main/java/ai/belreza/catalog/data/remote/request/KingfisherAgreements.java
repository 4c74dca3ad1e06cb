package ai.belreza.catalog.data.remote.request;

import com.google.gson.annotations.SerializedName;

/**
 * Both version ids are serialized as public fields under the same names.
 */
public class KingfisherAgreements {
    @SerializedName("channelsVersionId")
    public String channelsVersionId;
    @SerializedName("privacyNoticeVersionId")
    public String privacyNoticeVersionId;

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
