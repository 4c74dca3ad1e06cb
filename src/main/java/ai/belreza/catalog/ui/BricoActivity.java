/*
 * Activity that, on each creation, either runs a remote-config version check or goes straight to
 * routing the incoming link. When the last recorded check is more than six hours old, it inflates
 * the splash layout and fetches Firebase Remote Config. Through startApp, requestUpdate or
 * forceUpdate it then plays the welcome scene or routes on. launchApp reads the link's path
 * segments and either builds a back stack of intents or runs account activation in place.
 * onPostCreate separately starts InitService while the network is up, at most once per five
 * minutes within the process, using a static timestamp.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.remote.request.ActivationRequest;
import ai.belreza.catalog.data.remote.services.InitService;
import ai.belreza.catalog.data.remote.sync.AccountLiveDataSync;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.util.Utils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Scene;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BricoActivity extends UpdateActivity {
    /**
     * Built only in onCreate's update-check branch; showWelcomeScreen transitions into it, so it
     * must run after that branch has set it.
     */
    public Scene scene_2;
    /**
     * Static, so it is shared by every instance in the process; starting at 0 makes the first
     * onPostCreate always start InitService.
     */
    public static long startTime = 0;
    /**
     * 300 seconds as milliseconds, i.e. 300000: the minimum gap between InitService starts.
     */
    public int CACHE_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(300);
    /**
     * update makes showWelcomeScreen play the welcome scene even when is_first_start is false;
     * forceUpdate sets it together with forced.
     */
    public boolean update = false, forced = false;

    @Override
    public void startApp() {
        showWelcomeScreen();
    }

    @Override
    public void requestUpdate() {
        update = true;
        showWelcomeScreen();
    }

    @Override
    public void forceUpdate() {
        forced = true;
        update = true;
        showWelcomeScreen();
    }

    /**
     * Passing 0 as the enter animation leaves the next screen unanimated while this one fades out.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out_activity);
    }

    /**
     * Plays the welcome scene on the first start (the preference reads true when absent) or when
     * an update is pending; otherwise it routes the link at once.
     */
    public final void showWelcomeScreen() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BricoActivity.this);
        if (prefs.getBoolean("is_first_start", true) || update) {
            TransitionSet welcomeScreenTransitionSet = (TransitionSet)
                    TransitionInflater.from(BricoActivity.this).inflateTransition(R.transition.splash);
            TransitionManager.go(scene_2, welcomeScreenTransitionSet);
        } else
            launchApp();
    }

    /**
     * Starts home as the root of a cleared task; it does not finish this activity itself.
     */
    public final void goHome() {
        Intent home = new Intent(this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }

    /**
     * Routes by the link's first path segment; only products, product, contact and activate are
     * handled, with activate staying on this screen and the rest launching a stack of intents and
     * finishing.
     */
    public final void launchApp() {
        Uri intentData = getIntent().getData();
        if (intentData != null && intentData.getPathSegments().size() > 0) {
            String activity = intentData.getPathSegments().get(0);
            List<Intent> nextIntents = new ArrayList<>();
            final ComponentName name = new ComponentName(this, HomeActivity.class);
            // insertAt is 0, so each parent found later goes in front and the farthest ancestor of
            // HomeActivity ends up first in the stack.
            int insertAt = nextIntents.size();
            // walk up the declared parent activities
            ComponentName target = name;
            while (true) {
                try {
                    // Returns null once an activity declares no parent, which ends the loop; a
                    // parent that cannot be resolved surfaces as IllegalArgumentException.
                    Intent parent = NavUtils.getParentActivityIntent(this, target);
                    if (parent == null) {
                        break;
                    }
                    nextIntents.add(insertAt, parent);
                    target = parent.getComponent();
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            // Used only by products and contact, which give it an action before adding it.
            Intent nextIntent = new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Any other first segment goes home, as a link without a path does.
            switch (activity) {
                case "products":
                case "product":
                case "contact":
                case "activate":
                    break;
                default:
                    // An unrecognized first segment goes home and returns without calling finish.
                    goHome();
                    return;
            }
            if (activity != null) {
                switch (activity) {
                    case "activate":
                        // The path is activate/clientId/code; a missing or empty segment shows the
                        // invalid-code dialog instead of calling the server.
                        setContentView(R.layout.splash_loading);
                        String activationCode = null, clientId = null;
                        if (intentData.getPathSegments().size() > 1) {
                            clientId = intentData.getPathSegments().get(1);
                        }
                        if (intentData.getPathSegments().size() > 2) {
                            activationCode = intentData.getPathSegments().get(2);
                        }
                        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(activationCode)) {
                            AccountLiveDataSync accountLiveDataSync = new AccountLiveDataSync(this);
                            AccountLiveDataSync.SyncStatus activationStatus = new AccountLiveDataSync.SyncStatus() {
                                @Override
                                public void onFail() {
                                    // Not cancelable, so the only way out is OK, which goes home
                                    // and finishes.
                                    new AlertDialog.Builder(BricoActivity.this)
                                            .setTitle(R.string.alert_error_title)
                                            .setMessage(R.string.server_connection_error)
                                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                                goHome();
                                                finish();
                                            })
                                            .setCancelable(false)
                                            .create().show();
                                }

                                @Override
                                public void onSuccess() {
                                    // Success clears the pending activation check and marks the
                                    // account activated before the dialog appears.
                                    PrefUtils.setShouldCheckActivation(BricoActivity.this, false);
                                    PrefUtils.setIsActivated(BricoActivity.this, true);
                                    new AlertDialog.Builder(BricoActivity.this)
                                            .setTitle(R.string.alert_activated_title)
                                            .setMessage(R.string.alert_activated_body)
                                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                                goHome();
                                                finish();
                                            })
                                            .create().show();
                                }
                            };
                            // The request runs asynchronously; its outcome reaches
                            // activationStatus through StatusCallback.
                            BaseLiveDataSync.client.activate(new ActivationRequest(clientId, activationCode).toJson())
                                    .enqueue(new AccountLiveDataSync.StatusCallback(activationStatus));
                        } else
                            new AlertDialog.Builder(BricoActivity.this)
                                    .setTitle(R.string.alert_error_title)
                                    .setMessage(R.string.alert_invalid_activation_code_body)
                                    .setPositiveButton(R.string.ok, new DialogClickListener(this))
                                    .create().show();
                        // Returning here skips startActivities and finish; the activity stays on
                        // the loading layout until a dialog button is pressed.
                        return;
                    case "products":
                        nextIntent.setAction("ai.belreza.catalog.VIEW_PRODUCTS");
                        nextIntents.add(nextIntent);
                        break;
                    case "product":
                        // Home goes first so that back from the product page returns to it; for
                        // example, product/42 with no declared parents yields Home followed by the
                        // product page with produs_id 42.
                        nextIntents.add(new Intent(BricoActivity.this, HomeActivity.class));
                        String idProdus = intentData.getPathSegments().size() > 1
                                ? intentData.getPathSegments().get(1) : null;
                        if (idProdus != null) {
                            // The id segment is parsed with Long.parseLong; one that is not a
                            // decimal number opens home alone, as a link without an id does.
                            try {
                                nextIntents.add(new Intent(this, DetaliiProdusActivity.class)
                                        .putExtra("produs_id", Long.parseLong(idProdus)));
                            } catch (NumberFormatException e) {
                                // nothing to open over home
                            }
                        }
                        break;
                    case "contact":
                        nextIntent.setAction("ai.belreza.catalog.VIEW_CONTACT");
                        nextIntents.add(nextIntent);
                        break;
                }
            }
            if (nextIntents.isEmpty()) {
                throw new IllegalStateException(
                        "No intents added to TaskStackBuilder; cannot startActivities");
            }
            // Only the first intent gets the task flags, so the array replaces the task with a
            // fresh stack whose last intent is shown on top; copying it leaves the list's own
            // intent unchanged.
            Intent[] intents = nextIntents.toArray(new Intent[nextIntents.size()]);
            intents[0] = new Intent(intents[0])
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivities(intents, null);
            // Also plays the fade-out set in finish.
            finish();
        } else {
            goHome();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Update the security provider when needed:
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
        }

        long now = System.currentTimeMillis();
        // Seconds match the stored last_update_check; an absent value reads as 0, so the first
        // launch always checks.
        long restartNow = (long) (now * 0.001); // in seconds
        if (restartNow - PreferenceManager.getDefaultSharedPreferences(this)
                .getLong("last_update_check", 0) > 21600) { // time since last check is more than 6 hours
            // The splash layout and scene are set up only on this path, which is the one that can
            // reach showWelcomeScreen here.
            setContentView(R.layout.activity_brico);

            //scene / transition animations for the 'welcome screen'
            scene_2 = Scene.getSceneForLayout(findViewById(R.id.scene_root), R.layout.splash_welcome, this);
            scene_2.setEnterAction(new UiRunnable(this));

            // Get current remote config instance.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false).build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);

            // Check for updates; the fetched values are read only once activated.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            String updateVersion = mFirebaseRemoteConfig.getValue("appLastVersion").asString();
                            String forcedVersion = mFirebaseRemoteConfig.getValue("appForcedVersion").asString();
                            // A result of 0 or more when comparing appLastVersion counts as
                            // current; otherwise a negative result against appForcedVersion forces
                            // the update, and any other result only requests it.
                            if (Utils.compareVersionNames(updateVersion) >= 0) {
                                // Only this branch stores the check time, so after a failed fetch
                                // or an update prompt the next creation checks again.
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("last_update_check", restartNow).apply();
                                startApp();
                            } else if (Utils.compareVersionNames(forcedVersion) < 0) {
                                forceUpdate();
                            } else
                                requestUpdate();

                        } else {
                            Log.d("FirebaseCRUD", "NOK", task.getException());
                            // A failed fetch still continues into the app rather than blocking it.
                            startApp();
                        }
                    });
        } else {
            // Within six hours of the last recorded check, the splash and remote config are
            // skipped entirely.
            launchApp();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // check for initial data
        if (Utils.networkConnected(this)) {
            // With startTime 0, diff is the whole epoch time, far above 300000, so InitService
            // starts; a call 120000 ms later gives a diff of 120000 and skips.
            long diff = System.currentTimeMillis() - Math.abs(startTime);
            if (diff >= CACHE_TIMEOUT) {
                // Recorded before starting the service, so other activities created in this
                // process skip until the timeout passes.
                startTime = System.currentTimeMillis();
                startService(new Intent(this, InitService.class));
            }
        }
    }
}
