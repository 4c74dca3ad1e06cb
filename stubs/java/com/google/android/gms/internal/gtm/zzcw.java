// Stand-in for Google Analytics' tracker XML reader (obfuscated name kept; not served): zzq(res)
// parses a tracker XML resource (<string name="ga_trackingId">, <bool name="ga_autoActivityTracking">,
// <bool name="ga_reportUncaughtExceptions">, <bool name="ga_anonymizeIp">,
// <string name="ga_sampleFrequency">, <screenName name="class">) into a zzcy.
package com.google.android.gms.internal.gtm;

import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class zzcw {
    private final zzap holder;

    public zzcw(zzap holder) {
        this.holder = holder;
    }

    /** The parsed config, or null when the resource is missing or not readable. */
    public zzcy zzq(int xmlResId) {
        zzcy config = new zzcy();
        try (XmlResourceParser parser = holder.context.getResources().getXml(xmlResId)) {
            String tag = null;
            String name = null;
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    name = parser.getAttributeValue(null, "name");
                } else if (ev == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (ev == XmlPullParser.TEXT && tag != null && name != null) {
                    apply(config, tag, name, parser.getText().trim());
                }
            }
            return config;
        } catch (Exception e) {
            Log.w("GAv4", "tracker xml " + xmlResId + " not readable", e);
            return null;
        }
    }

    private static void apply(zzcy c, String tag, String name, String text) {
        if (tag.equals("screenName")) {
            c.screenNames.put(name, text);
            return;
        }
        int flag = "true".equalsIgnoreCase(text) ? 1 : 0;
        switch (name) {
            case "ga_trackingId": c.trackingId = text; break;
            case "ga_autoActivityTracking": c.autoActivityTracking = flag; break;
            case "ga_reportUncaughtExceptions": c.reportUncaughtExceptions = flag; break;
            case "ga_anonymizeIp": c.anonymizeIp = flag; break;
            case "ga_sampleFrequency":
                try {
                    c.sampleFrequency = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    Log.w("GAv4", "bad ga_sampleFrequency " + text);
                }
                break;
            default: Log.w("GAv4", "unknown tracker setting " + name);
        }
    }
}
