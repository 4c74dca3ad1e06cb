/*
 * Returns a new StringBuilder holding a then b, for callers to append to.
 */
package ai.belreza.catalog.data.remote.services;

import androidx.annotation.NonNull;

public final class TextBuilders {
    public static StringBuilder of(@NonNull String a, @NonNull String b) {
        return new StringBuilder().append(a).append(b);
    }
}
