// Stand-in for OneSignal 3.x's OSNotificationOpenResult (not served): what the opened handler
// gets.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
