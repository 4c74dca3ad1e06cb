package ai.belreza.catalog.notification;

import com.onesignal.NotificationExtenderService;

/**
 * Declares no members, so all behaviour comes from NotificationExtenderService.
 */
public class NotificationReciever extends NotificationExtenderService {
}
