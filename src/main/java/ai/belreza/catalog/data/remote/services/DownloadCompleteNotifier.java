/*
 * Posts a DownloadComplete event with the given name on the supplied bus, the event InitService
 * counts.
 */
package ai.belreza.catalog.data.remote.services;

import ai.belreza.catalog.events.DownloadComplete;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;

public final class DownloadCompleteNotifier {
    public static void post(@NonNull String name, @NonNull EventBus eventBus) {
        eventBus.post(new DownloadComplete(name));
    }
}
