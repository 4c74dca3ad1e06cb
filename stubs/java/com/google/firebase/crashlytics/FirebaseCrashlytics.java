// Stand-in for Firebase Crashlytics (not served): keeps the breadcrumb log and the recorded
// exceptions in memory (and in logcat), so a run can read what would have been reported.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Log lines in call order. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    /** Non-fatal exceptions in call order. */
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(message);
        Log.d(TAG, String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null, ignored");
            return;
        }
        exceptions.add(throwable);
        Log.w(TAG, "non-fatal", throwable);
    }
}
