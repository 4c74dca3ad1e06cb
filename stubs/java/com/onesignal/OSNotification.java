// Stand-in for OneSignal 3.x's OSNotification (not served): a posted push, as passed to the
// received handler and carried by the open result.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
    public int androidNotificationId;
    public boolean shown;
}
