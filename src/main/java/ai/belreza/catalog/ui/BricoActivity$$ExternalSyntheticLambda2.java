package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.navdrawer.NavDrawerHelper;
import ai.belreza.catalog.ui.catalog.CatalogFragment;
import ai.belreza.catalog.ui.listings.produsepreferate.PPreferateFragment;
import ai.belreza.catalog.ui.listings.ultimLot.UltimLotFragment;
import ai.belreza.catalog.ui.produse.ProduseFragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.loader.app.LoaderManager;
import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ngl.utils.AnalyticsManager;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RealConnectionPool;

/**
 * One Runnable for several owners; kind, set by the constructor, selects both the cast of receiver
 * and the action.
 */
public final class BricoActivity$$ExternalSyntheticLambda2 implements Runnable {
    public final int kind;
    public final Object receiver;

    public BricoActivity$$ExternalSyntheticLambda2(NavDrawerHelper helper) {
        this.kind = 1;
        this.receiver = helper;
    }

    public BricoActivity$$ExternalSyntheticLambda2(BricoActivity activity) {
        this.kind = 0;
        this.receiver = activity;
    }

    public BricoActivity$$ExternalSyntheticLambda2(CatalogFragment fragment) {
        this.kind = 2;
        this.receiver = fragment;
    }

    public BricoActivity$$ExternalSyntheticLambda2(PPreferateFragment fragment) {
        this.kind = 3;
        this.receiver = fragment;
    }

    public BricoActivity$$ExternalSyntheticLambda2(UltimLotFragment fragment) {
        this.kind = 4;
        this.receiver = fragment;
    }

    public BricoActivity$$ExternalSyntheticLambda2(ProduseFragment fragment) {
        this.kind = 5;
        this.receiver = fragment;
    }

    public BricoActivity$$ExternalSyntheticLambda2(RealConnectionPool pool) {
        this.kind = 7;
        this.receiver = pool;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Same welcome-scene setup as the enter action set in BricoActivity.onCreate; both
                // must stay in step.
                final BricoActivity bricoActivity = (BricoActivity) this.receiver;
                Button button = (Button) bricoActivity.findViewById(R.id.splash_bt);
                final Button skipButton = (Button) bricoActivity.findViewById(R.id.skip_bt);
                TextView textView = (TextView) bricoActivity.findViewById(R.id.splash_text);
                if (bricoActivity.update) {
                    button.setText(R.string.splash_2_bt_label_update);
                    if (bricoActivity.forced) {
                        textView.setText(R.string.splash_2_text_unsupported);
                    } else {
                        textView.setText(R.string.splash_2_text_update);
                        skipButton.setVisibility(View.VISIBLE);
                        skipButton.setOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public void onClick(View view) {
                                AnalyticsManager.sendEvent("User actions", "Tap", "Press skip update button", 0L);
                                bricoActivity.launchApp();
                            }
                        });
                    }
                } else {
                    textView.setText(R.string.splash_2_text_start);
                    button.setText(R.string.splash_2_bt_label_start);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (bricoActivity.update) {
                            AnalyticsManager.sendEvent("User actions", "Tap", "Press update button", 0L);
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=ai.belreza.catalog"));
                            if (intent.resolveActivity(bricoActivity.getPackageManager()) != null) {
                                bricoActivity.startActivity(intent);
                            } else {
                                bricoActivity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("http://play.google.com/store/apps/details?id=ai.belreza.catalog")));
                            }
                            return;
                        }
                        PreferenceManager.getDefaultSharedPreferences(bricoActivity).edit().putBoolean("is_first_start", false).apply();
                        bricoActivity.launchApp();
                    }
                });
                return;
            case 1:
                ActionBarDrawerToggle actionBarDrawerToggle = ((NavDrawerHelper) this.receiver).mDrawerToggle;
                // The drawer toggle may not exist yet, in which case nothing is synced.
                if (actionBarDrawerToggle != null) {
                    actionBarDrawerToggle.syncState();
                    return;
                }
                return;
            case 2:
                CatalogFragment catalogFragment = (CatalogFragment) this.receiver;
                // Restarting loader 2 drops its current data and reloads with null arguments.
                LoaderManager.getInstance(catalogFragment).restartLoader(2, null, catalogFragment);
                return;
            case 3:
                PPreferateFragment pPreferateFragment = (PPreferateFragment) this.receiver;
                LoaderManager.getInstance(pPreferateFragment).restartLoader(2, null, pPreferateFragment);
                return;
            case 4:
                UltimLotFragment ultimLotFragment = (UltimLotFragment) this.receiver;
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.log(ultimLotFragment.TAG + " restartLoader for search query");
                LoaderManager.getInstance(ultimLotFragment).restartLoader(2, null, ultimLotFragment);
                return;
            case 5:
                ProduseFragment produseFragment = (ProduseFragment) this.receiver;
                LoaderManager.getInstance(produseFragment).restartLoader(2, null, produseFragment);
                return;
            default:
                // connection pool cleanup: evict idle connections, then wait until the next one may expire
                RealConnectionPool realConnectionPool = (RealConnectionPool) this.receiver;
                // Each pass either evicts one connection and loops at once, waits until the next
                // idle connection could expire, or stops when the pool is empty.
                while (true) {
                    long nanoTime = System.nanoTime();
                    long waitNanos;
                    RealConnection evicted = null;
                    synchronized (realConnectionPool) {
                        // Starting at Long.MIN_VALUE makes the first idle connection the
                        // candidate.
                        long longestIdleNanos = Long.MIN_VALUE;
                        RealConnection longestIdleConnection = null;
                        int idleCount = 0;
                        int inUseCount = 0;
                        for (RealConnection connection : realConnectionPool.connections) {
                            // A nonzero allocation count means in use; those never become eviction
                            // candidates.
                            if (realConnectionPool.pruneAndGetAllocationCount(connection, nanoTime) > 0) {
                                inUseCount++;
                            } else {
                                idleCount++;
                                long idleNanos = nanoTime - connection.idleAtNanos;
                                if (idleNanos > longestIdleNanos) {
                                    longestIdleConnection = connection;
                                    longestIdleNanos = idleNanos;
                                }
                            }
                        }
                        long keepAliveDurationNs = realConnectionPool.keepAliveDurationNs;
                        // Evicts when the longest-idle connection has outlived keep-alive or when
                        // idle connections exceed the limit, even if none has expired.
                        if (longestIdleNanos < keepAliveDurationNs
                                && idleCount <= realConnectionPool.maxIdleConnections) {
                            if (idleCount > 0) {
                                // Sleeps just until the oldest idle one expires: keep-alive 5 min
                                // and 2 min idle gives a 3 min wait.
                                waitNanos = keepAliveDurationNs - longestIdleNanos;
                            } else if (inUseCount > 0) {
                                // Only busy connections: none can expire before a full keep-alive.
                                waitNanos = keepAliveDurationNs;
                            } else {
                                // Cleared under the lock, together with the decision to stop, so
                                // the flag matches the loop's end.
                                realConnectionPool.cleanupRunning = false;
                                waitNanos = -1L;
                            }
                        } else {
                            realConnectionPool.connections.remove(longestIdleConnection);
                            evicted = longestIdleConnection;
                            waitNanos = 0L;
                        }
                    }
                    if (evicted != null) {
                        // Closed outside the lock so socket I/O does not block other pool users.
                        Util.closeQuietly(evicted.socket);
                    }
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        // wait takes millis plus 0–999,999 extra nanos; 1,234,567 ns splits into 1
                        // ms and 234,567 ns.
                        long waitMillis = waitNanos / 1000000L;
                        long remainingNanos = waitNanos - (1000000L * waitMillis);
                        synchronized (realConnectionPool) {
                            try {
                                // wait releases the pool lock while sleeping; an interrupt just
                                // starts the next pass early.
                                realConnectionPool.wait(waitMillis, (int) remainingNanos);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
        }
    }
}
