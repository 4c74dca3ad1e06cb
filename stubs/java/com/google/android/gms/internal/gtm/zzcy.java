// Stand-in for Google Analytics' tracker configuration (obfuscated name kept; not served): the
// values read from a tracker XML resource. -1 (or null) means "not set in the XML".
package com.google.android.gms.internal.gtm;

import java.util.HashMap;
import java.util.Map;

public class zzcy {
    public String trackingId;
    public double sampleFrequency = -1;
    public int autoActivityTracking = -1;
    public int reportUncaughtExceptions = -1;
    public int anonymizeIp = -1;
    /** Activity class name -> screen name, from <screenName name="class">name</screenName>. */
    public final Map<String, String> screenNames = new HashMap<>();
}
