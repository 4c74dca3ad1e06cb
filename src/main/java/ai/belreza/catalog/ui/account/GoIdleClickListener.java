/*
 * Button listener for the dialogs AuthFragment.onChanged shows for errors and notices. Pressing
 * the button calls goIdle on the fragment's view model, which sets a new idle Result so the status
 * is reset. The fragment and the dialog id are fixed when the listener is built.
 */
package ai.belreza.catalog.ui.account;

import android.content.DialogInterface;

public final class GoIdleClickListener implements DialogInterface.OnClickListener {
    private final AuthFragment fragment;
    private final int dialogId;

    public GoIdleClickListener(AuthFragment fragment, int id) {
        dialogId = id;
        this.fragment = fragment;
    }

    /**
     * Every dialogId leads to goIdle. The id only tells which dialog was answered.
     */
    public final void onClick(DialogInterface dialog, int which) {
        switch (dialogId) {
            case 0:
                fragment.mViewModel.goIdle();
                break;
            case 1:
                fragment.mViewModel.goIdle();
                break;
            case 2:
                fragment.mViewModel.goIdle();
                break;
            default:
                fragment.mViewModel.goIdle();
        }
    }
}
