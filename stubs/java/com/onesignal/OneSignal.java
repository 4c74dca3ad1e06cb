// Stand-in for OneSignal 3.x (push service, not served): init records its settings in static
// fields a run can read; pushes are delivered to the app's NotificationExtenderService, which
// posts them and reports them to the received handler; clearOneSignalNotifications cancels them.
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {
    private static final String TAG = "OneSignal";

    /** Settings recorded by init; null/false until then. */
    public static String appId;
    public static String googleProjectNumber;
    public static Context appContext;
    public static NotificationOpenedHandler notificationOpenedHandler;
    public static NotificationReceivedHandler notificationReceivedHandler;
    public static int inFocusDisplayOption;
    public static boolean unsubscribeWhenNotificationsAreDisabled;
    public static boolean initDone;
    /** Set by the app before init; null at first, as in the library. */
    public static Builder mInitBuilder;
    /** Android ids of the notifications posted and not cleared yet. */
    public static final List<Integer> postedNotificationIds = new ArrayList<>();

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /** Init settings; the second constructor argument is unused (the app passes null). */
    public static class Builder {
        public Context mContext;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public NotificationReceivedHandler mNotificationReceivedHandler;
        /** In-focus display option as an int (the app sets 3: show as a notification). */
        public int mDisplayOption;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;

        public Builder(Context context, Object unused) {
            mContext = context;
        }
    }

    public static synchronized void init(Context context, String googleProjectNumber, String appId,
                                         NotificationOpenedHandler openedHandler,
                                         NotificationReceivedHandler receivedHandler) {
        try {
            UUID.fromString(String.valueOf(appId));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "appId is not a OneSignal app id (UUID): " + appId);
        }
        OneSignal.appContext = context.getApplicationContext();
        OneSignal.googleProjectNumber = googleProjectNumber;
        OneSignal.appId = appId;
        notificationOpenedHandler = openedHandler;
        notificationReceivedHandler = receivedHandler;
        if (mInitBuilder != null) {
            inFocusDisplayOption = mInitBuilder.mDisplayOption;
            unsubscribeWhenNotificationsAreDisabled = mInitBuilder.mUnsubscribeWhenNotificationsAreDisabled;
        }
        initDone = true;
        Log.d(TAG, "init appId=" + appId + " project=" + googleProjectNumber);
    }

    /** Cancels every notification this stand-in posted. */
    public static synchronized void clearOneSignalNotifications() {
        if (appContext == null) return;
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : postedNotificationIds) nm.cancel(id);
        postedNotificationIds.clear();
    }

    /** Called by NotificationExtenderService after it posted a notification. */
    static synchronized void notificationPosted(Context context, OSNotification notification) {
        if (appContext == null) appContext = context.getApplicationContext();
        postedNotificationIds.add(notification.androidNotificationId);
        if (notificationReceivedHandler != null) notificationReceivedHandler.notificationReceived(notification);
    }
}
