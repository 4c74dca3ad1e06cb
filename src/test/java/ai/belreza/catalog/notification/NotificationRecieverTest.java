package ai.belreza.catalog.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.Shell;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationRecieverTest {

    @Test
    public void aPushIsShownInTheAppsColourUntilTheAppOpens() {
        Intent push = new Intent("com.onesignal.NotificationExtender")
                .putExtra("json_payload", "{\"title\":\"Reduceri\",\"alert\":\"-20% la vopsele\",\"custom\":{\"i\":\"n1\"}}");
        Robolectric.buildService(NotificationReciever.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Reduceri", shadowOf(shown).getContentTitle().toString());
        assertEquals("-20% la vopsele", shadowOf(shown).getContentText().toString());
        assertEquals(0xFF00FF00, shown.color);

        Shell.home(); // opening the app clears the pushes shown
        assertEquals(0, shadowOf(manager).size());
    }
}
