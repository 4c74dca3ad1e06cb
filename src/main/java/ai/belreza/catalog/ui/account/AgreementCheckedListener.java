/*
 * Copies a checkbox's checked state into an agreement object each time the user toggles it, so the
 * agreement's value mirrors the box's latest state.
 */
package ai.belreza.catalog.ui.account;

import ai.belreza.catalog.data.remote.request.KingfisherAgreements;

import android.widget.CompoundButton;

/**
 * Stores the checked state of an agreement checkbox in the agreement itself.
 */
public final class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int source;
    public final KingfisherAgreements.Agreement agreement;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Both branches store checked the same way, so any source value gives the same result.
        switch (this.source) {
            case 0:
                this.agreement.value = checked;
                return;
            default:
                this.agreement.value = checked;
                return;
        }
    }

    public AgreementCheckedListener(KingfisherAgreements.Agreement agreement, int source) {
        this.source = source;
        this.agreement = agreement;
    }
}
