/*
 * Returns a new URI with one path segment appended, encoded by Uri.Builder.
 */
package ai.belreza.catalog.data.local;

import android.net.Uri;

final class UriUtils {
    static Uri appendPath(final Uri uri, final String s) {
        return uri.buildUpon().appendPath(s).build();
    }
}
