/*
 * Holds one of six deferred UI actions and performs it in run(): wiring the welcome screen's texts
 * and buttons in BricoActivity, syncing a NavDrawerHelper's drawer toggle, or restarting loader 2
 * of one of four list fragments. The constructor's parameter type fixes kind, and run() casts
 * receiver back to that same type, so the two always agree. Nothing happens at construction; the
 * owner chooses when run() is called.
 */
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

/**
 * One Runnable for several owners; kind, set by the constructor, selects both the cast of receiver
 * and the action.
 */
public final class UiRunnable implements Runnable {
    /**
     * Ranges from 0 to 5 and is set only by the constructors; run() has no default branch, but no
     * constructor sets any other value.
     */
    public final int kind;
    public final Object receiver;

    public UiRunnable(NavDrawerHelper helper) {
        this.kind = 1;
        this.receiver = helper;
    }

    public UiRunnable(BricoActivity activity) {
        this.kind = 0;
        this.receiver = activity;
    }

    public UiRunnable(CatalogFragment fragment) {
        this.kind = 2;
        this.receiver = fragment;
    }

    public UiRunnable(PPreferateFragment fragment) {
        this.kind = 3;
        this.receiver = fragment;
    }

    public UiRunnable(UltimLotFragment fragment) {
        this.kind = 4;
        this.receiver = fragment;
    }

    public UiRunnable(ProduseFragment fragment) {
        this.kind = 5;
        this.receiver = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The welcome scene's enter action, set in BricoActivity.onCreate.
                final BricoActivity bricoActivity = (BricoActivity) this.receiver;
                Button button = bricoActivity.findViewById(R.id.splash_bt);
                final Button skipButton = bricoActivity.findViewById(R.id.skip_bt);
                TextView textView = bricoActivity.findViewById(R.id.splash_text);
                // The activity's flags give three outcomes: no update shows the start text and
                // label; an optional update shows the update text plus a visible skip button; a
                // forced update shows the unsupported text and attaches no skip listener.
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
                                // Skipping goes straight to launchApp without clearing
                                // is_first_start.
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
                        // The flag is read again at click time, not taken from the setup above.
                        if (bricoActivity.update) {
                            AnalyticsManager.sendEvent("User actions", "Tap", "Press update button", 0L);
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=ai.belreza.catalog"));
                            // resolveActivity returns null when no installed app handles the
                            // market scheme; the same listing is then opened as a web page.
                            if (intent.resolveActivity(bricoActivity.getPackageManager()) != null) {
                                bricoActivity.startActivity(intent);
                            } else {
                                bricoActivity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("http://play.google.com/store/apps/details?id=ai.belreza.catalog")));
                            }
                            // The update path leaves is_first_start untouched and does not call
                            // launchApp.
                            return;
                        }
                        // apply() writes in the background, so the flag is cleared before
                        // launchApp runs without blocking the click.
                        PreferenceManager.getDefaultSharedPreferences(bricoActivity).edit().putBoolean("is_first_start", false).apply();
                        bricoActivity.launchApp();
                    }
                });
                return;
            case 1:
                // mDrawerToggle is read when run() executes, not when the runnable was built.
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
                // Same restart as kind 2: loader 2, null arguments, and the fragment as its
                // callbacks.
                LoaderManager.getInstance(pPreferateFragment).restartLoader(2, null, pPreferateFragment);
                return;
            case 4:
                UltimLotFragment ultimLotFragment = (UltimLotFragment) this.receiver;
                // Only this kind leaves a Crashlytics breadcrumb, tagged with the fragment's TAG,
                // before restarting.
                FirebaseCrashlytics.getInstance().log(ultimLotFragment.TAG + " restartLoader for search query");
                LoaderManager.getInstance(ultimLotFragment).restartLoader(2, null, ultimLotFragment);
                return;
            case 5:
                ProduseFragment produseFragment = (ProduseFragment) this.receiver;
                LoaderManager.getInstance(produseFragment).restartLoader(2, null, produseFragment);
                return;
        }
    }
}
