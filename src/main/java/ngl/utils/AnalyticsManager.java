package ngl.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public class AnalyticsManager {
    @SuppressLint("StaticFieldLeak")
    public static Context sAppContext;

    public static Tracker mTracker;

    // Both statics must be set before any Google Analytics hit goes out; until then hits are
    // dropped silently.
    public static boolean canSend() {
        return (sAppContext != null && mTracker != null);
    }

    /**
     * Send event to Google Analytics with specified Event category and Action
     *
     * @param category The Category for the event
     * @param action   The Action for the event
     * @param label    The Label for the event
     * @param value    The Value for the event
     */
    public static void sendEvent(String category, String action, String label, long value) {
        // Only send if the app Context & Tracker on the GA class have been set
        if (canSend()) {
            // Build and send the event
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            // Measurement Protocol keys for category, action, label and value; the value is sent
            // as a decimal string, so 42 becomes "42".
            eventBuilder.set("&ec", category);
            eventBuilder.set("&ea", action);
            eventBuilder.set("&el", label);
            eventBuilder.set("&ev", Long.toString(value));
            mTracker.send(eventBuilder.build());
        }
    }

    /**
     * Send Screen View to Google Analytics (and Firebase)
     *
     * @param context Current Android context
     * @param name    Name of the Screen being recorded
     */
    public static void sendScreenView(Context context, String name) {
        // Only send if the app Context & Tracker on the GA class have been set
        if (canSend()) {
            // Set on the shared tracker, so later hits also carry this screen name until another
            // screen replaces it.
            mTracker.set("&cd", name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Same event in Firebase
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);

        // Firebase logging runs even when canSend() is false, so it uses the caller's context.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
