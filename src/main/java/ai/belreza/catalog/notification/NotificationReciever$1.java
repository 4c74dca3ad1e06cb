package ai.belreza.catalog.notification;

import androidx.core.app.NotificationCompat;

import java.math.BigInteger;

public class NotificationReciever$1 implements NotificationCompat.Extender {

    public final NotificationReciever reciever;

    public NotificationReciever$1(NotificationReciever reciever) {
        this.reciever = reciever;
    }

    /**
     * The hex value exceeds Integer.MAX_VALUE, so it is parsed as a BigInteger. intValue() then
     * keeps the low 32 bits as a negative int with the same ARGB bits.
     */
    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        // Sets the background notification color to Green on Android 5.0+ devices.
        return builder.setColor(new BigInteger("FF00FF00", 16).intValue());
    }
}
