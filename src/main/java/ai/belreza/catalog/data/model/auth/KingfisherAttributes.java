/*
 * Holds a Gson-mapped response made of version ids, two HTML text fields and an array of channels,
 * each channel carrying an id and a nested attributes object with its label. The text getters hand
 * back rendered Spanned values, not the raw strings.
 */
package ai.belreza.catalog.data.model.auth;

import ai.belreza.catalog.util.Utils;

import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

public class KingfisherAttributes {
    public class Channel {
        @SerializedName("id")
        private String id;

        @SerializedName("attributes")
        private ChannelAttribute attributes;

        public String getId() {
            return id;
        }

        /**
         * Reads through the nested attributes object, so callers get the label straight from the
         * channel.
         */
        public String getLabel() {
            return attributes.getLabel();
        }
    }

    public class ChannelAttribute {
        @SerializedName("label")
        private String label;

        public String getLabel() {
            return label;
        }
    }

    @SerializedName("channelsVersionId")
    private String channelsVersionId;

    @SerializedName("summaryText")
    private String summaryText;

    @SerializedName("introductionText")
    private String introductionText;

    @SerializedName("channels")
    private Channel[] channels;

    @SerializedName("privacyNoticeVersionId")
    private String privacyNoticeVersionId;

    public Channel[] getChannels() {
        return channels;
    }

    public String getChannelsVersionId() {
        return channelsVersionId;
    }

    /**
     * Runs the raw HTML through Utils.getHtml on every call; the result is not cached.
     */
    public Spanned getIntroductionText() {
        return Utils.getHtml(introductionText);
    }

    public String getPrivacyNoticeVersionId() {
        return privacyNoticeVersionId;
    }

    public Spanned getSummaryText() {
        return Utils.getHtml(summaryText);
    }
}
