/*
 * Drives the final step of a click-and-collect order. The finalize button reports a purchase to
 * analytics and hands off to the subclass's submitOrder. The date button opens a picker limited to
 * the store's next four open days. Shared state lives in the activity-scoped ClickColectViewModel,
 * which onCreate fetches before any click handler or onViewCreated reads it. Results return
 * through the OrderStatus callbacks onSuccess and onFail: each shows an alert whose OK button
 * clears the back stack and reopens ClickCollectFragment.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.SubmitOrderSync;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.base.CursorLoaderFragment;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.util.Utils;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;

import ngl.utils.AnalyticsManager;

public abstract class BaseSubmitOrder extends CursorLoaderFragment implements View.OnClickListener, SubmitOrderSync.OrderStatus, DatePickerDialog.OnDateSetListener {
    public ClickColectViewModel mViewModel;
    public boolean isSubmiting;

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the fragment is detached are ignored, because both branches
        // need the parent fragment manager or the view model.
        if (!isAdded()) return;
        int id = v.getId();

        if (id == R.id.finalizare_bt) {

            ArrayList<Product> products = mViewModel.eCommProductList;

            // The purchase hit is built only when AnalyticsManager.canSend() allows it, and the
            // loop inside needs eCommProductList to be non-null at that point.
            if (AnalyticsManager.canSend()) {

                HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

                builder.setProductAction(new ProductAction(ProductAction.ACTION_PURCHASE));

                for (Product product : products) {
                    builder.addProduct(product);
                }

                AnalyticsManager.mTracker.send(builder.build());
            }

            String storeName = mViewModel.storeName;
            StringBuilder sb = new StringBuilder();

            // Joins product names with commas and no trailing separator, so A, B, C gives "A,B,C";
            // an empty list gives an empty label.
            int len = mViewModel.productList.size();
            for (int i = 0; i < len; i++) {
                sb.append(mViewModel.productList.get(i).name);
                if (i < len - 1) sb.append(",");
            }

            // The float total is cast to long, so a total of 149.99 is reported as 149.
            AnalyticsManager.sendEvent("Rezervare", storeName, sb.toString(), (long) mViewModel.totalComanda);

            // Analytics is sent before submitting, so the purchase is recorded even if the
            // submission later fails.
            submitOrder();


        } else if (id == R.id.pdate_bt) {

            // The offset can be 1 while the selected date is still today, and the next step
            // corrects that case.
            int dateOffset = mViewModel.getDateOffset();

            DateTime today = mViewModel.getToday();

            // if the order can only be ready tomorrow, move a selection still set to today to the next day
            if (dateOffset == 1 && mViewModel.selectedDate.isSameDayAs(today)) {
                mViewModel.selectedDate = today.plusDays(1);
            }

            int year = mViewModel.selectedDate.getYear();
            // date4j months run from 1 to 12, but the picker takes Calendar's 0-based months.
            int month = mViewModel.selectedDate.getMonth() - 1;
            int day = mViewModel.selectedDate.getDay();

            DatePickerDialog dpd = DatePickerDialog.newInstance(this, year, month, day);

            dpd.setFirstDayOfWeek(Calendar.MONDAY);

            dpd.setLocale(Utils.RO_LOCALE);

            ArrayList<Calendar> list = new ArrayList<>();

            // Start from the earliest possible pickup date
            Calendar startDate = Calendar.getInstance();
            // Uses the device clock plus the same day offset, so an offset of 1 on a Friday starts
            // the scan on Saturday.
            startDate.add(Calendar.DAY_OF_MONTH, mViewModel.getDateOffset());

            // Collect the first 4 working days from the start date on
            if (mViewModel.isWorkingDay(startDate)) {
                list.add((Calendar) startDate.clone());
            }

            // Steps forward one day at a time until four enabled days are collected. Clones are
            // stored because startDate keeps changing. For example, starting on a Saturday with
            // only weekdays enabled yields Monday through Thursday.
            while (list.size() < 4) {
                startDate.add(Calendar.DAY_OF_MONTH, 1);
                if (mViewModel.isWorkingDay(startDate)) {
                    list.add((Calendar) startDate.clone());
                }
            }

            dpd.setSelectableDays(list.toArray(new Calendar[list.size()]));

            dpd.show(getParentFragmentManager(), "Datepickerdialog");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(requireActivity()).get(ClickColectViewModel.class);
        mViewModel.selectedDate = mViewModel.getToday();
        setTitle(getString(R.string.submit_order_title));
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        FragmentActivity activity = requireActivity();
        // Builds the content URI of the single store row whose id is stored in preferences as the
        // favourite store.
        Uri selectedStoreUri = ContentUris.withAppendedId(DbContract.StoresEntry.CONTENT_URI, PrefUtils.getFavouriteStoreId(getActivity()));
        return new CursorLoader(
                activity,
                selectedStoreUri,
                ContentResolverHelper.MAGAZIN.SELECTED_COLUMNS,
                null, null, null);
    }

    public void onFail(String msg) {

        if (getActivity() == null) return;
        // The host must be a HomeActivity, because the OK handler reaches its navDrawerHelper.
        final HomeActivity activity = (HomeActivity) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.alert_error_title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The fragment may have been removed while the alert was open, so navigation runs
                // only if it is still added. Popping with a null name and POP_BACK_STACK_INCLUSIVE
                // clears the whole back stack before ClickCollectFragment replaces the container.
                if (isAdded()) {
                    FragmentManager fm = getParentFragmentManager();
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    activity.navDrawerHelper.showArrow(false);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.container, new ClickCollectFragment());
                    ft.commit();
                }
            }
        });
        builder.show();

        // The progress dialog is hidden once the alert is up, and onStop hides it too so it cannot
        // outlive the screen.
        hideProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    @Override
    public void onSuccess() {

        // The cart is emptied before the attachment check, so it is cleared even when no dialog
        // can be shown.
        mViewModel.productList = new ArrayList<>();

        if (getActivity() == null) return;
        final HomeActivity activity = (HomeActivity) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.alert_success_title);
        builder.setMessage(R.string.alert_success_body);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (isAdded()) {
                    FragmentManager fm = getParentFragmentManager();
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    activity.navDrawerHelper.showArrow(false);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.container, new ClickCollectFragment());
                    ft.commit();
                }
            }
        });
        builder.show();

        hideProgressDialog();
    }

    /**
     * Subclasses send the order, and the flow ends through the onSuccess or onFail callbacks.
     */
    public abstract void submitOrder();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ArrayList<Product> products = mViewModel.eCommProductList;

        if (AnalyticsManager.canSend()) {

            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

            // A checkout step is recorded each time the view is created, using the same product
            // list that the finalize button later reports as a purchase.
            builder.setProductAction(new ProductAction(ProductAction.ACTION_CHECKOUT));

            for (Product product : products) {
                builder.addProduct(product);
            }

            AnalyticsManager.mTracker.send(builder.build());
        }
    }
}
