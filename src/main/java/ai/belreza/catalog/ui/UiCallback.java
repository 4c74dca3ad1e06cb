/*
 * Routes callbacks from many screens through one object. Each constructor stores the screen or
 * listener as target and fixes a kind number, and each interface method casts target back and,
 * where several screens share it, branches on kind. onChanged handles LiveData emissions: an
 * account Result, login consent attributes, or product cursors for the detail, more and summary
 * tabs. onItemClick(View,int) turns a tapped cursor row into a new fragment or activity, and
 * onComplete uses a remote config fetch to force an update, suggest one or start the app. The
 * casts assume the instance was built with the constructor matching the interface it is registered
 * as.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.auth.KingfisherAttributes;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.request.KingfisherAgreements;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.ImageActivity;
import ai.belreza.catalog.ui.UpdateActivity;
import ai.belreza.catalog.ui.account.AccountViewModel;
import ai.belreza.catalog.ui.account.LoginFragment;
import ai.belreza.catalog.ui.account.AgreementCheckedListener;
import ai.belreza.catalog.ui.account.orders.OrderDetails;
import ai.belreza.catalog.ui.account.orders.OrdersFragment;
import ai.belreza.catalog.ui.base.ImagePagerAdapter;
import ai.belreza.catalog.ui.base.RefreshListFragment;
import ai.belreza.catalog.ui.base.list.ListAdapter;
import ai.belreza.catalog.ui.cataloage.CataloageFragment;
import ai.belreza.catalog.ui.catalog.CatalogFragment;
import ai.belreza.catalog.ui.listings.produsepreferate.PPreferateFragment;
import ai.belreza.catalog.ui.listings.ultimLot.UltimLotFragment;
import ai.belreza.catalog.ui.magazin.MagazinFragment;
import ai.belreza.catalog.ui.magazine.MagazineFragment;
import ai.belreza.catalog.ui.minspiratie.MIArticoleFragment;
import ai.belreza.catalog.ui.minspiratie.MICategoriiFragment;
import ai.belreza.catalog.ui.produs.ProdusFragment;
import ai.belreza.catalog.ui.produs2.TabDetaliiFragment;
import ai.belreza.catalog.ui.produs2.TabMoreFragment;
import ai.belreza.catalog.ui.produs2.TabSumarFragment;
import ai.belreza.catalog.ui.produse.CategoriiFragment;
import ai.belreza.catalog.ui.produse.ProduseFragment;
import ai.belreza.catalog.util.DisplayUtils;
import ai.belreza.catalog.util.Utils;
import ai.belreza.catalog.view.WebviewFragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.wdullaer.materialdatetimepicker.date.DayPickerView;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Locale;

import ngl.recyclerView.AbstractCursorAdapter;

import okhttp3.Call;
import okhttp3.EventListener;

public final class UiCallback
    implements EventListener.Factory,
    Observer,
    ListAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    AbstractCursorAdapter.OnItemClickListener,
    ImagePagerAdapter.OnImageClickListener {
    /**
     * The object given to the constructor. Every method casts it to the type its kind implies
     * without checking, so a callback registered for the wrong interface fails with
     * ClassCastException at the cast.
     */
    public final Object target;
    /**
     * Chooses the branch in onChanged (2, 3, 14, 15, 16) and onItemClick(View,int) (6 to 12, 17,
     * 18). Any other value reaches each switch's default, which treats target as a
     * TabSumarFragment or a ProduseFragment respectively.
     */
    public final int kind;

    /**
     * Overload resolution on the argument's static type picks the constructor and therefore kind.
     * Kind 0 serves create, which returns this same listener for every call.
     */
    public UiCallback(EventListener eventListener) {
        kind=0;
        target=eventListener;
    }

    /**
     * Kind 1 is only read through onComplete, which casts target to UpdateActivity without looking
     * at kind.
     */
    public UiCallback(UpdateActivity updateActivity) {
        kind=1;
        target=updateActivity;
    }

    public UiCallback(AccountViewModel userViewModel) {
        kind=2;
        target=userViewModel;
    }

    public UiCallback(LoginFragment loginFragment) {
        kind=3;
        target=loginFragment;
    }

    /**
     * Kind 4 backs onItemClick(int); kind 5 backs onRefresh; kind 13 backs onImageClick. None of
     * those three methods checks kind.
     */
    public UiCallback(OrdersFragment ordersFragment) {
        kind=4;
        target=ordersFragment;
    }

    public UiCallback(RefreshListFragment refreshListFragment) {
        kind=5;
        target=refreshListFragment;
    }

    public UiCallback(CataloageFragment cataloageFragment) {
        kind= 6;
        target=cataloageFragment;
    }

    public UiCallback(CatalogFragment catalogFragment) {
        kind=7;
        target=catalogFragment;
    }

    public UiCallback(PPreferateFragment pPreferateFragment) {
        kind=8;
        target=pPreferateFragment;
    }

    public UiCallback(UltimLotFragment ultimLotFragment) {
        kind=9;
        target=ultimLotFragment;
    }

    public UiCallback(MagazineFragment magazineFragment) {
        kind=10;
        target=magazineFragment;
    }

    public UiCallback(MIArticoleFragment articoleFragment) {
        kind=11;
        target=articoleFragment;
    }

    public UiCallback(MICategoriiFragment categoriiFragment) {
        kind=12;
        target=categoriiFragment;
    }

    public UiCallback(ProdusFragment produsFragment) {
        kind=13;
        target=produsFragment;
    }

    public UiCallback(TabDetaliiFragment detaliiFragment) {
        kind=14;
        target=detaliiFragment;
    }

    public UiCallback(TabMoreFragment moreFragment) {
        kind=15;
        target=moreFragment;
    }

    public UiCallback(TabSumarFragment sumarFragment) {
        kind=16;
        target=sumarFragment;
    }

    public UiCallback(CategoriiFragment categoriiFragment) {
        kind=17;
        target=categoriiFragment;
    }

    public UiCallback(ProduseFragment produseFragment) {
        kind=18;
        target=produseFragment;
    }

    /**
     * Kind 19 has no case in either switch, so a call to onChanged or onItemClick(View,int) would
     * go to the default branch.
     */
    public UiCallback(DayPickerView dayPickerView) {
        kind=19;
        target=dayPickerView;
    }

    /**
     * Event listener factory for kind 0: every call gets the listener this callback was built
     * with.
     */
    @Override
    public EventListener create(Call call) {
        return (EventListener) target;
    }

    /**
     * Called with whatever the observed LiveData emits. The cast of o in each case fixes the
     * emission type: Result for kind 2, KingfisherAttributes for 3, Cursor for 14, 15 and 16.
     */
    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 2: {
                AccountViewModel viewModel = (AccountViewModel) target;
                Result result = (Result) o;
                // A Result without data, such as a failure, leaves the previously stored user in
                // place. The status is still published, so observers see every outcome.
                Object data = result.data;
                if (data != null) {
                    viewModel.user = (User) data;
                }
                viewModel.status.setValue(result);
                break;
            }
            case 3: {
                LoginFragment fragment = (LoginFragment) target;
                KingfisherAttributes attributes = (KingfisherAttributes) o;
                // Introduction and summary texts are set before the checkboxes, so they show even
                // when the attributes carry no channels.
                fragment.mBinding.introduction.setText(attributes.getIntroductionText());
                fragment.mBinding.summary.setText(attributes.getSummaryText());
                if (attributes.getChannels() != null) {
                    // The list is rebuilt on each emission and stays null when there are no
                    // channels.
                    fragment.agreements = new ArrayList<>();
                    // one consent checkbox per channel
                    for (KingfisherAttributes.Channel channel : attributes.getChannels()) {
                        CheckBox box = (AppCompatCheckBox) LayoutInflater.from(fragment.requireContext())
                                .inflate(R.layout.item_agreement_checkbox, fragment.mBinding.checkboxHolder, false);
                        box.setText(channel.getLabel());
                        // Every agreement starts unchecked. The same object goes into the list and
                        // into the listener, so ticking the box changes the entry the fragment
                        // later reads from agreements.
                        KingfisherAgreements.Agreement agreement = new KingfisherAgreements.Agreement(channel.getId(), false);
                        fragment.agreements.add(agreement);
                        box.setOnCheckedChangeListener(new AgreementCheckedListener(agreement, 0));
                        fragment.mBinding.checkboxHolder.addView(box);
                    }
                }
                break;
            }
            case 14: {
                TabDetaliiFragment fragment = (TabDetaliiFragment) target;
                Cursor cursor = (Cursor) o;
                // An empty cursor has no row to read column 5 from, so the tab stays as it is.
                if (!cursor.moveToFirst()) break;
                // Column 5 is wrapped in a minimal html element carrying font styling, and a
                // trailing break is appended after the content.
                String html = "<html style=\"font-size:0.9em; font-family: sans-serif-condensed;\">"
                        + cursor.getString(5) + "<br></html>";
                // A fixed base URL lets relative links and resources inside the fetched HTML
                // resolve. The empty last argument is the history URL.
                fragment.mBinding.webview.loadDataWithBaseURL("https://www.diy-store.example/", html, "text/html", "UTF-8", "");
                break;
            }
            case 15: {
                TabMoreFragment fragment = (TabMoreFragment) target;
                Cursor cursor = (Cursor) o;
                // An empty cursor has no row to read column 8 from, so the tab stays as it is.
                if (!cursor.moveToFirst()) break;
                // The page address is column 8 joined with the view model's product id and
                // favourite store id. For example, column 8 "base", product 42 and store 7 give
                // "base/42/7".
                String url = cursor.getString(8) + "/" + fragment.mViewModel.productID + "/"
                        + fragment.mViewModel.fav_store_id;
                fragment.mBinding.webview.loadUrl(url);
                break;
            }
            case 16:
            default: {
                TabSumarFragment fragment = (TabSumarFragment) target;
                Cursor cursor = (Cursor) o;
                // With no rows the whole summary scroll view is hidden; otherwise every widget
                // below is filled from the first row.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    fragment.ean = cursor.getString(26);
                    fragment.name = cursor.getString(1);
                    fragment.cat = cursor.getString(28);
                    fragment.brand = cursor.getString(27);
                    // The flag is cleared before logging, so a cursor delivered again to the same
                    // fragment does not send a second view_item event.
                    if (fragment.sendScreenView) {
                        fragment.sendScreenView = false;
                        Bundle params = new Bundle();
                        params.putString("item_id", fragment.ean);
                        params.putString("item_name", fragment.name);
                        params.putString("content_type", "product");
                        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("view_item", params);
                    }
                    fragment.mBinding.productName.setText(fragment.name);
                    // A zero in column 30 hides the cart button and shows the stock disclaimer,
                    // and skips reading the favourite state from column 22. updateFavBt is still
                    // called near the end for both paths.
                    if (cursor.getInt(30) == 0) {
                        fragment.mBinding.cartBt.setVisibility(View.GONE);
                        fragment.mBinding.disclamerStoc.setVisibility(View.VISIBLE);
                    } else {
                        fragment.isFavourite = cursor.getInt(22) > 0;
                        fragment.updateFavBt();
                    }
                    // Column 26 is the same value stored as ean, so the EAN line shows only when
                    // that value is non-empty.
                    if (!TextUtils.isEmpty(cursor.getString(26))) {
                        fragment.mBinding.eanCode.setText(String.format(fragment.getString(R.string.cod_ean), fragment.ean));
                        fragment.mBinding.eanCode.setVisibility(View.VISIBLE);
                    } else {
                        fragment.mBinding.eanCode.setVisibility(View.GONE);
                    }
                    DisplayUtils.setLogo(fragment.mBinding.logo, cursor.getInt(21));
                    DisplayUtils.setWarranty(fragment.mBinding.garantie, cursor.getInt(29));
                    String shortDescription = cursor.getString(3);
                    // The short description appears only when column 3 has text and column 4 is
                    // non-zero; otherwise the view is hidden.
                    if (!TextUtils.isEmpty(shortDescription) && cursor.getInt(4) != 0) {
                        fragment.mBinding.shortDescription.setText(Html.fromHtml(shortDescription));
                    } else {
                        fragment.mBinding.shortDescription.setVisibility(View.GONE);
                    }

                    // column 19 decides which of the two price/unit pairs is the main one
                    float primaryPrice;
                    String primaryUnit;
                    float secondaryPrice;
                    String secondaryUnit;
                    // When column 19 is 1, columns 13/15 are primary and 16/18 secondary; any
                    // other value swaps them. The unit of the chosen primary pair is also used in
                    // the availability text.
                    if (cursor.getInt(19) == 1) {
                        primaryPrice = cursor.getFloat(13);
                        primaryUnit = cursor.getString(15);
                        secondaryPrice = cursor.getFloat(16);
                        secondaryUnit = cursor.getString(18);
                    } else {
                        primaryPrice = cursor.getFloat(16);
                        primaryUnit = cursor.getString(18);
                        secondaryPrice = cursor.getFloat(13);
                        secondaryUnit = cursor.getString(15);
                    }

                    // Negative stock counts are clamped to zero. For example, column 9 of -3 gives
                    // 0, while column 9 of 12 stays 12.
                    int available = Math.max(0, cursor.getInt(9));
                    // Column 10 switches the availability label and the stock buttons off entirely
                    // when not positive.
                    if (cursor.getInt(10) > 0) {
                        fragment.mBinding.disponibile.setText(String.format(fragment.getString(R.string.disponibilitate),
                                Integer.valueOf(available), primaryUnit, fragment.mViewModel.fav_store_lbl));
                    } else {
                        fragment.mBinding.disponibile.setVisibility(View.GONE);
                        fragment.mBinding.disponibileLabel.setVisibility(View.GONE);
                        fragment.mBinding.stocButtons.setVisibility(View.GONE);
                    }
                    int reserved = Math.max(0, cursor.getInt(11));
                    if (cursor.getInt(12) > 0) {
                        fragment.mBinding.rezervate.setText(String.format(fragment.getString(R.string.rezervate),
                                Integer.valueOf(reserved)));
                    } else {
                        fragment.mBinding.rezervate.setVisibility(View.GONE);
                    }
                    // Computed from the clamped values even when their labels are hidden. With
                    // available 0 and reserved 2 the result is -2, so it can go below zero.
                    fragment.stoc_disponibil = available - reserved;

                    String availability = cursor.getString(31);
                    // The isEmpty check also covers null, which would otherwise throw on equals.
                    // The promo block appears only for this exact status; the promo text is added
                    // only when column 32 is non-empty.
                    if (!TextUtils.isEmpty(availability) && availability.equals("disponibil-la-comanda")) {
                        fragment.mBinding.promo.setVisibility(View.VISIBLE);
                        String promoInfo = cursor.getString(32);
                        if (!TextUtils.isEmpty(promoInfo)) {
                            fragment.mBinding.promoInfo.setText(promoInfo);
                            fragment.mBinding.promoInfo.setVisibility(View.VISIBLE);
                        }
                    }

                    boolean showPrimary = cursor.getInt(14) > 0;
                    // The secondary price is hidden when it equals the primary. For example, 12.5
                    // and 12.5 with column 17 set still show only the primary line.
                    boolean showSecondary = cursor.getInt(17) > 0 && primaryPrice != secondaryPrice;
                    float discount = cursor.getFloat(20);
                    if (showPrimary) {
                        if (discount > 0.0F) {
                            // show the pre-discount price struck through above the current one
                            fragment.price = Math.abs((discount + 100.0F) * primaryPrice / 100.0F);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            // String.format without a locale uses the default one, so the decimal
                            // separator may be a comma.
                            builder.append(String.format("%.2f", Float.valueOf(fragment.price)));
                            // The three spans cover only the old price, because they are applied
                            // before the newline and the current price are appended. The current
                            // price keeps the view's own style.
                            builder.setSpan(new ForegroundColorSpan(-14540254), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new RelativeSizeSpan(0.6F), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append("\n");
                            builder.append(String.format("%.2f", Float.valueOf(primaryPrice)));
                            fragment.mBinding.pret1.setText(builder);
                        } else {
                            // Without a discount, fragment.price equals the shown price.
                            fragment.mBinding.pret1.setText(String.format("%.2f", Float.valueOf(primaryPrice)));
                            fragment.price = primaryPrice;
                        }
                        fragment.mBinding.um1.setText(String.format(fragment.getString(R.string.um), primaryUnit));
                    } else {
                        fragment.mBinding.pret1.setVisibility(View.GONE);
                        fragment.mBinding.um1.setVisibility(View.GONE);
                    }
                    if (showSecondary) {
                        fragment.mBinding.pret2.setText(String.format(fragment.getString(R.string.sec_pret),
                                Float.valueOf(secondaryPrice), secondaryUnit));
                    } else {
                        fragment.mBinding.pret2.setVisibility(View.GONE);
                    }

                    String updatedAt = cursor.getString(24);
                    // The update disclaimer shows only when column 23 is positive. The date uses
                    // the Romanian locale from Utils for the month name, and the hour uses the
                    // device's default locale.
                    if (cursor.getInt(23) > 0) {
                        DateTime time = new DateTime(updatedAt);
                        String date = time.format("DD MMMM YYYY", Utils.RO_LOCALE);
                        String hour = time.format("hh:mm", Locale.getDefault());
                        fragment.mBinding.disclamer.setText(fragment.getString(R.string.detalii_produs_disclamer, date, hour));
                    } else {
                        fragment.mBinding.disclamer.setVisibility(View.GONE);
                    }
                    // Called on every non-empty cursor, so the favourite button is refreshed even
                    // when column 30 is zero and the earlier call was skipped.
                    fragment.updateFavBt();
                    fragment.mBinding.scrollView.setVisibility(View.VISIBLE);
                } else {
                    fragment.mBinding.scrollView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Completion handler for the remote config fetch in UpdateActivity. It always ends in exactly
     * one of forceUpdate, requestUpdate or startApp.
     */
    public void onComplete(Task task) {
        UpdateActivity actvity = (UpdateActivity) target;
        if (task.isSuccessful()) {
            // activate the fetched remote config if it differs from the active one
            FirebaseRemoteConfig remoteConfig = actvity.mFirebaseRemoteConfig;
            // getBlocking waits for the cache read on the calling thread. No fetched container
            // means the comparison below is skipped and the currently active values are used.
            ConfigContainer fetched = remoteConfig.fetchedConfigsCache.getBlocking();
            if (fetched != null) {
                ConfigContainer activated = remoteConfig.activatedConfigsCache.getBlocking();
                // Fetch times that differ, or no active container at all, trigger the copy. If the
                // fetch time is unchanged, nothing is written.
                if (activated == null || !fetched.fetchTime.equals(activated.fetchTime)) {
                    ConfigCacheClient activatedConfigsCache = remoteConfig.activatedConfigsCache;
                    synchronized (activatedConfigsCache) {
                        // The in-memory task is replaced under the cache's lock so readers see the
                        // new container at once. The following put then stores it.
                        activatedConfigsCache.cachedContainerTask = Tasks.forResult(fetched);
                    }
                    activatedConfigsCache.put(fetched, false);
                }
            }
            // Stays -1 if the package lookup fails, so any positive min_supported_version then
            // forces an update.
            long versionCode = -1L;
            try {
                versionCode = actvity.getPackageManager().getPackageInfo(actvity.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // keep -1 when the own package cannot be resolved
            }
            // The minimum is checked before the latest. For example, with min 30, latest 35 and
            // installed 32, the user is asked to update but not forced; with installed 35 or more
            // the app starts.
            if (actvity.mFirebaseRemoteConfig.getLong("min_supported_version") > versionCode) {
                actvity.forceUpdate();
            } else if (actvity.mFirebaseRemoteConfig.getLong("latest_version") > versionCode) {
                actvity.requestUpdate();
            } else {
                // Converts milliseconds to whole seconds by multiplying by 0.001 and truncating.
                // The timestamp is written only when no update prompt is needed, never on a failed
                // fetch.
                long nowSeconds = (long) (System.currentTimeMillis() * 0.001);
                PreferenceManager.getDefaultSharedPreferences(actvity).edit().putLong("last_update_check", nowSeconds).apply();
                actvity.startApp();
            }
        } else {
            // A failed fetch does not block the user; the app starts with whatever config is
            // already active.
            actvity.startApp();
        }
    }

    @Override
    public void onItemClick(int position) {
        // kind 4: the tapped order's products go to the shared view model, then its details open
        OrdersFragment fragment = (OrdersFragment) target;
        // position indexes mDataset directly, with no bounds check here.
        fragment.mViewModel.products = fragment.mAdapter.mDataset[position].getProducts();
        fragment.openFragment(new OrderDetails());
    }

    @Override
    public void onRefresh() {
        ((RefreshListFragment) target).remoteRefresh();
    }

    @Override
    public void onImageClick(View view, String transitionName) {
        // Kind 13. Nothing opens while the fragment is detached from its activity.
        Fragment fragment = (ProdusFragment) target;
        if (fragment.getActivity() != null) {
            Bundle extras = new Bundle();

            // The transition name doubles as the image reference that ImageActivity reads under
            // produs_image.
            extras.putString("produs_image", transitionName);
            Intent intent = new Intent(fragment.getActivity(), ImageActivity.class);
            intent.putExtras(extras);
            // The tapped view is the shared element, matched under the name detail:image in the
            // new activity.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), view, "detail:image");
            ContextCompat.startActivity(fragment.getActivity(), intent, options.toBundle());
        }
    }

    /**
     * Each case positions the adapter's cursor on the tapped row before reading columns, so the
     * column indexes depend on that adapter's query for the given kind.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (kind) {
            case 6: {
                CataloageFragment fragment = (CataloageFragment) target;
                // NO_POSITION, reported while the list is changing, and a detached fragment both
                // make the tap do nothing.
                if (position != RecyclerView.NO_POSITION && fragment.getActivity() != null) {
                    Cursor mCursor = fragment.mAdapter.mCursor;

                    mCursor.moveToPosition(position);
                    // Column 1, not column 0, carries the catalog id passed to the new
                    // CatalogFragment.
                    int catalog_id = mCursor.getInt(1);
                    Fragment catalog = new CatalogFragment();
                    Bundle args = new Bundle();
                    args.putInt("catalog_id", catalog_id);
                    catalog.setArguments(args);

                    fragment.openFragment(catalog);
                }
                break;
            }
            case 7: {
                CatalogFragment fragment = (CatalogFragment) target;
                if (position != RecyclerView.NO_POSITION && fragment.getActivity() != null) {
                    Cursor mCursor = fragment.mAdapter.mCursor;
                    mCursor.moveToPosition(position);
                    String produs_title = mCursor.getString(1);
                    long produs_id = mCursor.getLong(0);
                    int produs_image_id = mCursor.getInt(3);
                    // This local variable shadows the field kind inside this block; it holds the
                    // row's column 4, not the callback's kind.
                    int kind = mCursor.getInt(4);

                    Bundle args = new Bundle();
                    // kind 1 is a cover page: open the image instead of a product
                    if (kind == 1) {
                        // A cover page sends a String path under produs_image, while product rows
                        // below put an int under the same key. Each receiving activity reads its
                        // own type.
                        String produs_image = Utils.createRemotImagePath(fragment.getContext(), produs_image_id, "cover");
                        args.putString("produs_image", produs_image);

                        Intent intent = new Intent(fragment.getActivity(), ImageActivity.class);
                        intent.putExtras(args);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), view, "detail:image");
                        ContextCompat.startActivity(fragment.getActivity(), intent, options.toBundle());
                    } else {
                        args.putInt("produs_image", produs_image_id);
                        args.putLong("produs_id", produs_id);
                        args.putString("produs_title", produs_title);

                        Intent intent = new Intent(fragment.getActivity(), DetaliiProdusActivity.class);
                        intent.putExtras(args);
                        // Only the product branch starts without a shared element, so no view is
                        // matched across the transition.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity());
                        ContextCompat.startActivity(fragment.getActivity(), intent, options.toBundle());
                    }
                }
                break;
            }
            case 8: {
                PPreferateFragment fragment = (PPreferateFragment) target;
                // Cases 8, 9 and 18 read the same columns: 1 for id, 2 for title, 10 for image.
                // Unlike cases 6, 7 and 18, cases 8 and 9 make no position or activity check
                // before moving the cursor.
                Cursor mCursor = fragment.mAdapter.mCursor;
                mCursor.moveToPosition(position);
                String produs_title = mCursor.getString(2);
                long produs_id = mCursor.getLong(1);
                int produs_image_id = mCursor.getInt(10);

                Bundle args = new Bundle();
                args.putInt("produs_image", produs_image_id);
                args.putLong("produs_id", produs_id);
                args.putString("produs_title", produs_title);

                Intent intent = new Intent(fragment.getActivity(), DetaliiProdusActivity.class);
                intent.putExtras(args);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity());
                ContextCompat.startActivity(fragment.getActivity(), intent, options.toBundle());

                break;
            }
            case 9: {
                UltimLotFragment fragment = (UltimLotFragment) target;
                Cursor mCursor = fragment.mAdapter.mCursor;
                mCursor.moveToPosition(position);
                String produs_title = mCursor.getString(2);
                long produs_id = mCursor.getLong(1);
                int produs_image_id = mCursor.getInt(10);

                Bundle args = new Bundle();
                args.putInt("produs_image", produs_image_id);
                args.putLong("produs_id", produs_id);
                args.putString("produs_title", produs_title);

                Intent intent = new Intent(fragment.getActivity(), DetaliiProdusActivity.class);
                intent.putExtras(args);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity());
                ContextCompat.startActivity(fragment.getActivity(), intent, options.toBundle());
                break;
            }
            case 10: {
                MagazineFragment fragment = (MagazineFragment) target;
                Cursor mCursor = fragment.mAdapter.mCursor;
                mCursor.moveToPosition(position);
                String store_name = mCursor.getString(1);
                long store_id = mCursor.getLong(0);

                MagazinFragment magazin = new MagazinFragment();
                Bundle args = new Bundle();
                args.putLong("store_id", store_id);
                args.putString("store_name", store_name);
                magazin.setArguments(args);

                // The store screen opens 120 ms after the tap through the fragment's handler
                // rather than immediately.
                fragment.clickHandler.postDelayed(new MagazineFragment.OpenMagazinTask(fragment, magazin), 120L);
                break;
            }
            case 11: {
                MIArticoleFragment fragment = (MIArticoleFragment) target;
                Cursor mCursor = fragment.mAdapter.mCursor;
                mCursor.moveToPosition(position);
                // Column 3 is the title and column 5 the address loaded by the web view; false is
                // passed as the third argument to newInstance.
                String title = mCursor.getString(3);
                fragment.openFragment(WebviewFragment.newInstance(mCursor.getString(5), title, false));
                break;
            }
            case 12: {
                MICategoriiFragment fragment = (MICategoriiFragment) target;
                Cursor mCursor = fragment.mAdapter.mCursor;
                mCursor.moveToPosition(position);
                String category_name = mCursor.getString(2);
                // Column 1 is the category id and column 2 its name for this list, a different
                // layout from case 17's columns 0 and 1.
                int category_id = mCursor.getInt(1);

                ai.belreza.catalog.ui.minspiratie.MIArticoleFragment articole = new ai.belreza.catalog.ui.minspiratie.MIArticoleFragment();
                Bundle args = new Bundle();
                args.putInt("category_id", category_id);
                args.putString("category_name", category_name);
                articole.setArguments(args);

                fragment.openFragment(articole);

                break;
            }
            case 17: {
                CategoriiFragment fragment = (CategoriiFragment) target;
                Cursor mCursor = fragment.mAdapter.mCursor;

                mCursor.moveToPosition(position);
                String category_name = mCursor.getString(1);
                int category_id = mCursor.getInt(0);
                short terminal = mCursor.getShort(4);

                // Column 4 equal to 1 opens another level of categories with the same id and name;
                // any other value opens the product list for that category.
                if (terminal == 1) {
                    Fragment categorii = new ai.belreza.catalog.ui.produse.CategoriiFragment();
                    Bundle args = new Bundle();
                    args.putInt("category_id", category_id);
                    args.putString("category_name", category_name);
                    categorii.setArguments(args);

                    fragment.openFragment(categorii);

                } else {
                    Fragment produse = new ai.belreza.catalog.ui.produse.ProduseFragment();
                    Bundle args = new Bundle();
                    args.putInt("category_id", category_id);
                    args.putString("category_name", category_name);
                    produse.setArguments(args);

                    fragment.openFragment(produse);
                }
                break;
            }
            case 18:
            default: {
                ProduseFragment fragment = (ProduseFragment) target;
                // Rejects NO_POSITION (-1), but the activity is not checked, unlike cases 6 and 7.
                if (position >= 0) {
                    Cursor mCursor = fragment.mAdapter.mCursor;
                    mCursor.moveToPosition(position);
                    String produs_title = mCursor.getString(2);
                    long produs_id = mCursor.getLong(1);
                    int produs_image_id = mCursor.getInt(10);

                    Bundle args = new Bundle();
                    args.putInt("produs_image", produs_image_id);
                    args.putLong("produs_id", produs_id);
                    args.putString("produs_title", produs_title);

                    Intent intent = new Intent(fragment.getActivity(), DetaliiProdusActivity.class);
                    intent.putExtras(args);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity());
                    ContextCompat.startActivity(fragment.getActivity(), intent, options.toBundle());
                }
                break;
            }
        }
    }

}
