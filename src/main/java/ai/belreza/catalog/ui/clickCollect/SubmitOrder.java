/*
 * Drives the click-and-collect checkout for a signed-in user. The store cursor fills the store
 * card and pickup info, and the date picker records the chosen day in the view model. submitOrder
 * validates date and interval, then sends them with the saved user token. isSubmiting, from
 * BaseSubmitOrder, is set when a request is sent and blocks a second send until onSuccess clears
 * it.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.remote.request.SubmitOrderRequest;
import ai.belreza.catalog.data.remote.sync.SubmitOrderSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.databinding.FragmentSubmitOrderBinding;
import ai.belreza.catalog.ui.magazin.MagazinFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.loader.content.Loader;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import hirondelle.date4j.DateTime;

import java.util.Locale;

public class SubmitOrder extends BaseSubmitOrder {

    public FragmentSubmitOrderBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_submit_order, container, false);
        mBinding.executePendingBindings();
        setupActionBar(mBinding.mRoot, true);

        // The date button, interval button and finish button all share this fragment as their
        // click listener.
        mBinding.checkoutMagazin.pdateBt.setOnClickListener(this);
        mBinding.checkoutMagazin.pintervalBt.setOnClickListener(this);
        mBinding.finalizareBt.setOnClickListener(this);
        return mBinding.mRoot;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports months starting at 0, so one is added for date4j's 1-based month: a
        // month index of 2 becomes month 3 in selectedDate.
        mViewModel.selectedDate = DateTime.forDateOnly(year, monthOfYear + 1, dayOfMonth);
        mBinding.checkoutMagazin.pdateEt.setText(mViewModel.selectedDate.format("D MMMM YYYY", new Locale("ro", "RO")));
        // The interval field is overwritten with getPickHour() on every date pick, not only the
        // first.
        mBinding.checkoutMagazin.pintervalEt.setText(mViewModel.getPickHour());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves the store card and pickup fields as they were; only the first row
        // is ever read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            mBinding.detaliiMagazin.numeMagazin.setText(cursor.getString(1));
            mBinding.detaliiMagazin.adresa.setText(cursor.getString(3));

            // Columns 6 to 13 hold eight program strings, each passed with its position 0 to 7 to
            // fill the matching row.
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program1, cursor.getString(6), 0);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program2, cursor.getString(7), 1);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program3, cursor.getString(8), 2);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program4, cursor.getString(9), 3);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program5, cursor.getString(10), 4);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program6, cursor.getString(11), 5);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program7, cursor.getString(12), 6);
            MagazinFragment.setupProgram(mBinding.detaliiMagazin.program8, cursor.getString(13), 7);

            // Column 41 equal to 1 enables pickup: the view model reads the cursor first, then
            // orderReadyIn is inserted into the format string from column 42. Any other value
            // shows column 43's text and hides the whole scroll view.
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

    @Override
    public void onSuccess() {
        super.onSuccess();

        // Clearing the flag after the base handling lets a later submitOrder call send again.
        isSubmiting = false;
    }

    @Override
    public void submitOrder() {

        // Every check runs before returning, so all field errors show at once, and a passing field
        // has its old error cleared.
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
        if (!isAllValid) {
            return;
        }

        // Without a saved token, or while a send is already marked, the method returns with no
        // message.
        String token = PrefUtils.getUserToken(getContext());
        if (token != null && !isSubmiting) {
            isSubmiting = true;
            showProgressDialog();
            // The date is sent as two-digit day and month with dots, e.g. day 5 of month 3 becomes
            // 05.03 followed by the year; the payment method is fixed to store_payment.
            SubmitOrderRequest request = new SubmitOrderRequest(
                    token,
                    mViewModel.productList,
                    PrefUtils.getFavouriteStoreId(getActivity()),
                    mViewModel.selectedDate.format("DD.MM.YYYY"),
                    mViewModel.pickupHour,
                    "store_payment"
            );

            SubmitOrderSync submitOrderSync = new SubmitOrderSync(getContext(), request, this);
            if (!submitOrderSync.requestRunning) {
                submitOrderSync.requestRunning = true;
                submitOrderSync.call = BaseSync.client.submitOrder(submitOrderSync.request.toJson());
                submitOrderSync.call.request().url().url().toString();
                // The sync object, built with this fragment, is passed as the call's callback, so
                // the reply is handled asynchronously.
                submitOrderSync.call.enqueue(submitOrderSync);
            }
        }
    }
}
