// Stand-in for OneSignal 3.x's OSNotificationPayload (not served): the title and body of a push,
// parsed from the push JSON {"title": ..., "alert": body}.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;

    static OSNotificationPayload fromJson(JSONObject json) {
        OSNotificationPayload p = new OSNotificationPayload();
        p.title = json.optString("title", null);
        p.body = json.optString("alert", null);
        return p;
    }
}
