/*
 * Runs the click-and-collect checkout for a guest without an account, collecting email, names and
 * phone as well as the pickup date and interval. It also shows consent channels as checkboxes.
 * getKingfisher fetches the consent attributes and caches them in the view model. showAgreements
 * turns the cached channels into Agreement objects that the checkboxes toggle, and submitOrder
 * sends those same objects with the version ids. isSubmiting, set when a request is sent, stops a
 * second send.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.auth.KingfisherAttributes;
import ai.belreza.catalog.data.remote.request.KingfisherAgreements;
import ai.belreza.catalog.data.remote.request.SubmitOrderNoAccountRequest;
import ai.belreza.catalog.data.remote.sync.KingfisherSync;
import ai.belreza.catalog.data.remote.sync.SubmitOrderSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.databinding.FragmentSubmitOrderNoAccountBinding;
import ai.belreza.catalog.ui.account.AgreementCheckedListener;
import ai.belreza.catalog.ui.magazin.MagazinFragment;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.util.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.loader.content.Loader;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Locale;

public class SubmitOrderNoAccount extends BaseSubmitOrder {

    public FragmentSubmitOrderNoAccountBinding mBinding;
    /**
     * Filled by showAgreements with one entry per channel, in channel order; the checkboxes flip
     * these entries and submitOrder sends the list as the request's channels.
     */
    public ArrayList<KingfisherAgreements.Agreement> agreements;

    public final void getKingfisher() {
        // Cached attributes from the view model are reused, so the network fetch happens only
        // while none are stored.
        if (mViewModel.kingfisherAttributes != null) {
            showAgreements(mViewModel.kingfisherAttributes);
        } else {
            KingfisherSync kingfisherSync = new KingfisherSync(getContext(), new KingfisherSync.KingfisherStatus() {
                // A failed fetch does nothing here; submitOrder later finds the attributes still
                // missing and calls getKingfisher again.
                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess(KingfisherAttributes kingfisherAttributes) {
                    // Caching first lets a later call, from submitOrder or a recreated view, skip
                    // the fetch.
                    mViewModel.kingfisherAttributes = kingfisherAttributes;
                    showAgreements(kingfisherAttributes);
                }
            });
            kingfisherSync.startSync();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_submit_order_no_account, container, false);
        mBinding.executePendingBindings();
        setupActionBar(mBinding.mRoot, true);

        mBinding.checkoutMagazin.pdateBt.setOnClickListener(this);
        mBinding.checkoutMagazin.pintervalBt.setOnClickListener(this);
        mBinding.finalizareBt.setOnClickListener(this);

        // Called on every view creation, so the consent section is filled either from the cache or
        // from a fresh fetch.
        getKingfisher();
        return mBinding.mRoot;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Months come from the picker starting at 0, hence the +1: index 11 becomes month 12.
        mViewModel.selectedDate = DateTime.forDateOnly(year, monthOfYear + 1, dayOfMonth);
        mBinding.checkoutMagazin.pdateEt.setText(mViewModel.selectedDate.format("D MMMM YYYY", new Locale("ro", "RO")));
        mBinding.checkoutMagazin.pintervalEt.setText(mViewModel.getPickHour());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Nothing happens for an empty cursor, and only the first row is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            mBinding.detaliiMagazin.numeMagazin.setText(cursor.getString(1));
            mBinding.detaliiMagazin.adresa.setText(cursor.getString(3));

            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program1, cursor.getString(6), 0);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program2, cursor.getString(7), 1);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program3, cursor.getString(8), 2);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program4, cursor.getString(9), 3);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program5, cursor.getString(10), 4);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program6, cursor.getString(11), 5);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program7, cursor.getString(12), 6);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program8, cursor.getString(13), 7);

            // Column 41 equal to 1 enables pickup and fills the order info from the column 42
            // format string; otherwise column 43's text replaces the form.
            if (cursor.getInt(41) == 1) {
                mViewModel.setupStorePickupHours(cursor);

                mBinding.checkoutMagazin.orderInfo.setText(String.format(cursor.getString(42), mViewModel.orderReadyIn));
            } else {
                mBinding.disclamer.setText(cursor.getString(43));
                mBinding.disclamer.setVisibility(View.VISIBLE);
                mBinding.scrollView.setVisibility(View.GONE);
            }
        }
    }

    public final void showAgreements(KingfisherAttributes kingfisherAttributes) {
        // The fetch callback can arrive after the fragment has lost its context, and inflating the
        // checkboxes needs one, so it stops here.
        if (getContext() == null) {
            return;
        }
        mBinding.introduction.setText(kingfisherAttributes.getIntroductionText());
        mBinding.summary.setText(kingfisherAttributes.getSummaryText());

        // Null channels leave agreements unchanged and add no checkboxes.
        if (kingfisherAttributes.getChannels() != null) {
            agreements = new ArrayList<>();
            for (KingfisherAttributes.Channel channel : kingfisherAttributes.getChannels()) {
                channel.getLabel();
                // Each box is inflated against checkboxHolder for its layout parameters but added
                // explicitly below, in channel order.
                AppCompatCheckBox checkBox = (AppCompatCheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_agreement_checkbox, mBinding.checkboxHolder, false);
                checkBox.setText(channel.getLabel());
                // Each agreement starts unchecked, matching the box.
                KingfisherAgreements.Agreement agreement = new KingfisherAgreements.Agreement(channel.getId(), false);
                agreements.add(agreement);
                // Each listener holds this iteration's agreement, so each box toggles only its own
                // entry.
                checkBox.setOnCheckedChangeListener(new AgreementCheckedListener(agreement, 1));
                mBinding.checkboxHolder.addView(checkBox);
            }
        }
    }


    @Override
    public void submitOrder() {
        // All checks run before returning so every invalid field shows its error together. The
        // email must pass Utils.isValidEmail, while surname, name and phone only need to be
        // non-empty.
        boolean isAllValid = true;
        if (mViewModel.selectedDate == null) {
            mBinding.checkoutMagazin.pdateTil.setError("alege data in care vrei sa ridici comanda");
            isAllValid = false;
        } else {
            mBinding.checkoutMagazin.pdateTil.setError(null);
        }
        if (TextUtils.isEmpty(mBinding.checkoutMagazin.pintervalEt.getText())) {
            mBinding.checkoutMagazin.pintervalTil.setError("alege intervalul in care vrei sa ridici comanda");
            isAllValid = false;
        } else {
            mBinding.checkoutMagazin.pintervalTil.setError(null);
        }

        if (!Utils.isValidEmail(mBinding.emailEt.getText().toString())) {
            mBinding.emailTil.setError("Email invalid");
            isAllValid = false;
        } else {
            mBinding.emailTil.setError(null);
        }

        if (TextUtils.isEmpty(mBinding.surnameEt.getText())) {
            mBinding.surnameTil.setError("Required");
            isAllValid = false;
        } else {
            mBinding.surnameTil.setError(null);
        }

        if (TextUtils.isEmpty(mBinding.nameEt.getText())) {
            mBinding.nameTil.setError("Required");
            isAllValid = false;
        } else {
            mBinding.nameTil.setError(null);
        }

        if (TextUtils.isEmpty(mBinding.phoneEt.getText())) {
            mBinding.phoneTil.setError("Required");
            isAllValid = false;
        } else {
            mBinding.phoneTil.setError(null);
        }

        if (!isAllValid) {
            return;
        }
        // The double-send guard comes after validation, so field errors still update while a send
        // is in progress.
        if (isSubmiting) {
            return;
        }

        // Missing consent attributes start a new fetch and show an error dialog; isSubmiting stays
        // false, so the user can retry once the fetch has filled the cache.
        if (mViewModel.kingfisherAttributes == null) {

            getKingfisher();

            Context context = getContext();
            new AlertDialog.Builder(context)
                    .setTitle(R.string.alert_error_title)
                    .setMessage(R.string.alert_error_submit_order)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            return;
        }

        isSubmiting = true;
        showProgressDialog();
        // Unlike the signed-in request, no token is sent; the contact fields go in through setters
        // instead. The date becomes DD.MM.YYYY, e.g. day 5 of month 3 gives 05.03 then the year.
        SubmitOrderNoAccountRequest request = new SubmitOrderNoAccountRequest(
                mViewModel.productList,
                PrefUtils.getFavouriteStoreId(getActivity()),
                mViewModel.selectedDate.format("DD.MM.YYYY"),
                mViewModel.pickupHour,
                "store_payment"
        );
        request.setEmail(mBinding.emailEt.getText().toString());
        request.setName(mBinding.nameEt.getText().toString());
        request.setSurname(mBinding.surnameEt.getText().toString());
        request.setTelefon(mBinding.phoneEt.getText().toString());
        KingfisherAgreements kingfisherAgreements = new KingfisherAgreements();
        KingfisherAttributes kingfisherAttributes = mViewModel.kingfisherAttributes;
        // The version ids are copied from the fetched attributes onto the request's agreements
        // object, beside the choices.
        kingfisherAgreements.channelsVersionId = kingfisherAttributes.getChannelsVersionId();
        kingfisherAgreements.privacyNoticeVersionId = kingfisherAttributes.getPrivacyNoticeVersionId();
        // The list is the same one the checkboxes toggle, so the request carries their current
        // checked states.
        kingfisherAgreements.channels = agreements;
        request.agreements = kingfisherAgreements;

        SubmitOrderSync submitOrderSync = new SubmitOrderSync(getContext(), request, this);
        if (!submitOrderSync.requestRunning) {
            submitOrderSync.requestRunning = true;
            submitOrderSync.call = BaseSync.client.submitOrderNoAccount(submitOrderSync.request.toJson());
            submitOrderSync.call.request().url().url().toString();
            // The sync object, built with this fragment, is the call's callback, so the reply is
            // handled asynchronously.
            submitOrderSync.call.enqueue(submitOrderSync);
        }
    }
}
