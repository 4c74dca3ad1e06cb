// Stand-in for OneSignal 3.x's OSNotificationPayload (not served): the parts of a push the
// extender may read, parsed from the push JSON
// {"title": ..., "alert": body, "custom": {"i": notification id, "a": {additional data}}}.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;
    public String rawPayload;

    static OSNotificationPayload fromJson(JSONObject json) {
        OSNotificationPayload p = new OSNotificationPayload();
        p.rawPayload = json.toString();
        p.title = json.optString("title", null);
        p.body = json.optString("alert", null);
        JSONObject custom = json.optJSONObject("custom");
        if (custom != null) {
            p.notificationID = custom.optString("i", null);
            p.additionalData = custom.optJSONObject("a");
        }
        return p;
    }
}
