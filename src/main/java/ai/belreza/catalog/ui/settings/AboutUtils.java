/*
 * Shows one of two informational dialogs, each an AlertDialog wrapping a WebView, through the
 * framework fragment manager. showWebDialog maps a page id to a dialog class, replaces any dialog
 * already shown under the shared tag, and shows the new one as a back-stack entry.
 */
package ai.belreza.catalog.ui.settings;

import ai.belreza.catalog.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.webkit.WebView;

public class AboutUtils {
    public static void showWebDialog(Activity activity, int pageID) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Create and show the dialog.
        Fragment prev = fragmentManager.findFragmentByTag("webview_dialog");
        // Removing the old dialog in the same transaction keeps at most one dialog under the
        // "webview_dialog" tag.
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment newFragment;

        switch (pageID){
            case 0:
                newFragment = new OpenSourceLicensesDialog();
                break;
            case 1:
                newFragment = new PrivacyDialog();
                break;
            default:
                // Any other id returns before show(), which is the call that commits the
                // transaction, so nothing is removed or added.
                return;
        }
        newFragment.show(ft, "webview_dialog");
    }

    public static class OpenSourceLicensesDialog extends DialogFragment {
        /**
         * The public no-argument constructor lets the framework recreate the dialog fragment after
         * a configuration change.
         */
        public OpenSourceLicensesDialog() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            WebView webview = new WebView(getActivity());
            // Loads a page bundled in the app's assets, so this dialog needs no network.
            webview.loadUrl("file:///android_asset/licenses.html");
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Open source")
                    .setView(webview)
                    .setPositiveButton("OK", (dialog, whichButton) -> dialog.dismiss())
                    .create();
        }
    }

    public static class PrivacyDialog extends DialogFragment {
        public PrivacyDialog() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            WebView webview = new WebView(getActivity());
            // This page is fetched over the network each time the dialog is created.
            webview.loadUrl("https://www.diy-catalog.example/app/privacy-policy/");
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.settings_preftitle_confidentialitate)
                    .setView(webview)
                    .setPositiveButton("OK", (dialog, whichButton) -> dialog.dismiss())
                    .create();
        }
    }
}
