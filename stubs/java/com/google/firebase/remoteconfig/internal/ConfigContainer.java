// Stand-in for Firebase Remote Config's ConfigContainer (not served): one set of key/value
// configs plus the time it was fetched, convertible to and from JSON for storage.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ConfigContainer {
    public final JSONObject configsJson;
    public final Date fetchTime;

    private ConfigContainer(JSONObject configsJson, Date fetchTime) {
        this.configsJson = configsJson;
        this.fetchTime = fetchTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Storage form: {"configs": {...}, "fetchTime": millis}. */
    public String toJson() throws JSONException {
        return new JSONObject().put("configs", configsJson).put("fetchTime", fetchTime.getTime()).toString();
    }

    public static ConfigContainer fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new ConfigContainer(o.getJSONObject("configs"), new Date(o.getLong("fetchTime")));
    }

    public static class Builder {
        public JSONObject builderConfigsJson = new JSONObject();
        public Date builderFetchTime = new Date(0L);

        public Builder withFetchTime(Date fetchTime) {
            builderFetchTime = fetchTime;
            return this;
        }

        /** Copies the configs, so later changes to the builder's object do not leak in. */
        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(new JSONObject(builderConfigsJson.toString()), builderFetchTime);
        }
    }
}
