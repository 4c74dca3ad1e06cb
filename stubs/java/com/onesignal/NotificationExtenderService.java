// Stand-in for OneSignal 3.x's NotificationExtenderService (not served). A push arrives as an
// Intent whose String extra "json_payload" holds the push JSON (see OSNotificationPayload; boolean
// extra "restoring" optional). The app's subclass gets it in onNotificationProcessing; if that
// returns false and did not display it, the default notification is posted. Posting builds a
// NotificationCompat.Builder from title/body, applies OverrideSettings.extender and notifies.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    public static final String EXTRA_PAYLOAD = "json_payload";
    public static final String CHANNEL_ID = "onesignal_default";
    private static int nextId = 1;

    private OSNotificationReceivedResult current;
    private OSNotificationDisplayedResult displayed;

    /** How the extender changes the notification before it is posted. */
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
        /** Android notification id to use; null picks one. */
        public Integer androidNotificationId;
    }

    /** Return true when the push was handled here (displayed or deliberately not shown). */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) processIntent(intent);
        } catch (JSONException e) {
            Log.e("OneSignal", "bad push payload", e);
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void processIntent(Intent intent) throws JSONException {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = OSNotificationPayload.fromJson(new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD)));
        result.restoring = intent.getBooleanExtra("restoring", false);
        current = result;
        displayed = null;
        try {
            if (!onNotificationProcessing(result) && displayed == null) displayNotification(null);
        } finally {
            current = null;
        }
    }

    /** Posts the push being processed (once); valid only inside onNotificationProcessing. */
    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        if (current == null) throw new IllegalStateException("no push is being processed");
        if (displayed != null) return displayed;
        int id;
        if (overrideSettings != null && overrideSettings.androidNotificationId != null) {
            id = overrideSettings.androidNotificationId;
        } else {
            synchronized (NotificationExtenderService.class) {
                id = nextId++;
            }
        }
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        OSNotificationPayload p = current.payload;
        int icon = getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(p.title != null ? p.title : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(p.body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(p.body))
                .setAutoCancel(true);
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        nm.notify(id, builder.build());

        displayed = new OSNotificationDisplayedResult();
        displayed.androidNotificationId = id;
        OSNotification notification = new OSNotification();
        notification.payload = p;
        notification.androidNotificationId = id;
        notification.shown = true;
        OneSignal.notificationPosted(this, notification);
        return displayed;
    }
}
