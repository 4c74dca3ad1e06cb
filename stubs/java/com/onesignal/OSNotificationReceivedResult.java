// Stand-in for OneSignal 3.x's OSNotificationReceivedResult (not served): what the extender's
// onNotificationProcessing gets for one received push.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
    public boolean restoring;
}
