// Stand-in for com.google.android.gms.appinvite.AppInviteInvitation (play-services-appinvite,
// not served; the real service is shut down). The builder makes a plain ACTION_SEND share intent.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

/** App invitations. */
public final class AppInviteInvitation {

    private AppInviteInvitation() {
    }

    /**
     * Builds a text/plain ACTION_SEND intent: subject = title, text = message and deep link.
     * The custom image and call-to-action text have no place in a plain share and are dropped.
     */
    public static final class IntentBuilder {
        private final String title;
        private String message;
        private Uri deepLink;

        public IntentBuilder(CharSequence title) {
            this.title = title.toString();
        }

        public IntentBuilder setMessage(CharSequence message) {
            this.message = message == null ? null : message.toString();
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public IntentBuilder setCustomImage(Uri imageUri) {
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence text) {
            return this;
        }

        public Intent build() {
            StringBuilder text = new StringBuilder();
            if (message != null) {
                text.append(message);
            }
            if (deepLink != null) {
                text.append(text.length() > 0 ? "\n" : "").append(deepLink);
            }
            return new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, text.toString());
        }
    }
}
