// Stand-in for OneSignal 3.x's OSNotificationDisplayedResult (not served): the id of the posted
// notification.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
