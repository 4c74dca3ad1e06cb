/*
 * Handles each incoming OneSignal push by attaching a ColorExtender through OverrideSettings,
 * displaying the notification itself, and returning true so the SDK shows no second copy.
 */
package ai.belreza.catalog.notification;

import androidx.core.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

/**
 * Shows each push with the colour ColorExtender sets.
 */
public class NotificationReciever extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new ColorExtender(this);
        displayNotification(overrideSettings);
        return true;
    }

    public static class ColorExtender implements NotificationCompat.Extender {

        public final NotificationReciever reciever;

        public ColorExtender(NotificationReciever reciever) {
            this.reciever = reciever;
        }

        /**
         * Parsing through BigInteger and then intValue keeps the low 32 bits, so an eight-digit
         * hex value with its top bit set becomes a negative int, where Integer.parseInt would
         * throw.
         */
        @Override
        public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
            // Sets the background notification color to Green on Android 5.0+ devices.
            return builder.setColor(new BigInteger("FF00FF00", 16).intValue());
        }
    }
}
