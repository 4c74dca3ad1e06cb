package ai.belreza.catalog.events;

/**
 * A sync's outcome posted by name to the screens that listen for downloads.
 */
public class NotificationEvent extends DownloadComplete {

    public NotificationEvent(String name)
    {
        super(name);
    }
}
