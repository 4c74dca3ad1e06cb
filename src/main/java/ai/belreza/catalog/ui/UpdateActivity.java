/*
 * Abstract base activity holding a remote config field, with start, request-update and
 * force-update hooks for subclasses.
 */
package ai.belreza.catalog.ui;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class UpdateActivity extends Activity {

    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    public abstract void startApp();

    public abstract void requestUpdate();

    public abstract void forceUpdate();

}
