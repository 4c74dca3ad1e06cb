package ai.belreza.catalog.notification;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

/**
 * Shows each push with the colour NotificationReciever$1 sets.
 */
public class NotificationReciever extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationReciever$1(this);
        displayNotification(overrideSettings);
        return true;
    }
}
