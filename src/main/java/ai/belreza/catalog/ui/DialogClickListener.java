/*
 * Turns a dialog button click into one of five actions, picked by which constructor built the
 * listener: going home in BricoActivity, reopening HomeActivity for the cart, sending an account
 * activation from the Click & Collect screen, dropping a summary tab's dialog reference, or
 * closing the barcode scanner. kind and receiver are set together once, so each cast in onClick
 * matches the stored object. The button index passed to onClick is never read, so every button of
 * a dialog gets the same action.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.data.remote.sync.AccountLiveDataSync;
import ai.belreza.catalog.ui.clickCollect.ClickCollectFragment;
import ai.belreza.catalog.ui.clickCollect.ClickCollectSyncStatus;
import ai.belreza.catalog.ui.produs2.TabSumarFragment;
import ai.belreza.catalog.ui.scanner.BarcodeCaptureActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * One dialog click listener for several screens; the constructor used fixes kind and the type of
 * receiver, and onClick casts by kind.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors, to a value from 0 to 4; onClick switches on it to pick the
     * cast and the action.
     */
    public final int kind;
    public final Object receiver;

    public DialogClickListener(BricoActivity activity) {
        this.kind = 0;
        this.receiver = activity;
    }

    public DialogClickListener(ClickCollectFragment fragment) {
        this.kind = 2;
        this.receiver = fragment;
    }

    public DialogClickListener(TabSumarFragment fragment) {
        this.kind = 3;
        this.receiver = fragment;
    }

    public DialogClickListener(BarcodeCaptureActivity activity) {
        this.kind = 4;
        this.receiver = activity;
    }

    /**
     * A reference typed only as Context takes this constructor, and so the cart action, whatever
     * its runtime class.
     */
    public DialogClickListener(Context context) {
        this.kind = 1;
        this.receiver = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((BricoActivity) this.receiver).goHome();
                return;
            case 1:
                Context context = (Context) this.receiver;
                Intent intent = new Intent(context, HomeActivity.class);
                // CLEAR_TOP closes whatever sits above an existing HomeActivity in the task
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The cart is requested through this custom action string rather than through an
                // extra.
                intent.setAction("ai.belreza.catalog.VIEW_CART");
                context.startActivity(intent);
                return;
            case 2:
                ClickCollectFragment clickCollectFragment = (ClickCollectFragment) this.receiver;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the button is clicked.
                new AccountLiveDataSync(clickCollectFragment.requireContext())
                        .sendActivation(new ClickCollectSyncStatus(clickCollectFragment));
                return;
            // Only the fragment's reference to its dialog is cleared; this click does nothing
            // else.
            case 3:
                ((TabSumarFragment) this.receiver).dialog = null;
                return;
            // Reached only by kind 4, the BarcodeCaptureActivity constructor.
            default:
                ((BarcodeCaptureActivity) this.receiver).finish();
                return;
        }
    }
}
