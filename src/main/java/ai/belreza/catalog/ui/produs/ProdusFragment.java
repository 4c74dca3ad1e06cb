/*
 * Shows one product, using the product id, cover image id and title read from the hosting
 * activity's intent. Loader 2 fetches the product's row at the favourite store, and after each
 * details result loader 3 is started for the product's images. onLoadFinished fills the name,
 * stock, prices, descriptions, promo and disclaimer views from fixed cursor columns, derives the
 * units left and the cart price, and asks ContentResolverHelper for a refresh once per instance.
 * The result of a refresh comes back either as a new cursor or as EventBus events, which onEvent
 * turns into error or empty screens while the fragment is started. The store picker, the cart
 * button and the "more" button act through fav_store_id, isFavourite and validateAndGo.
 */
package ai.belreza.catalog.ui.produs;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.databinding.FragmentProdusBinding;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.ui.base.CursorLoaderFragment;
import ai.belreza.catalog.ui.base.ImagePagerAdapter;
import ai.belreza.catalog.util.DisplayUtils;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.util.Utils;
import ai.belreza.catalog.view.WebviewFragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.greenrobot.event.EventBus;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Locale;

import ngl.utils.AnalyticsManager;

public class ProdusFragment extends CursorLoaderFragment {
    public FragmentProdusBinding mBinding;

    /**
     * Stays -1 until onCreate reads the intent extras; the loader selections and the refresh calls
     * all use it.
     */
    public long productID = -1;
    public int imageID = -1;
    /**
     * Current page of the image slider; it is restored from saved state in onCreateView and
     * applied when loader 3 builds the pager.
     */
    public int image_slider_position;
    public String name;
    public String cat;
    public String brand;
    public String ean;
    public float price;
    /**
     * Read from column 22 of the details row and flipped by toggleCart; it decides whether the
     * cart button removes the product or adds it.
     */
    public boolean isFavourite;
    /**
     * Limits onLoadFinished to one refresh request; it is kept across recreation through saved
     * state, so a restored screen does not ask again.
     */
    public boolean    checkedForUpdate;
    /**
     * Units left to add to the cart, set in onLoadFinished as available minus reserved;
     * updateFavBt enables adding only while it is above 0.
     */
    public int    stoc_disponibil;
    /**
     * Part of loader 2's selection and of the "more" URL, so a new value only takes effect once
     * loader 2 is restarted, as the store picker listener does.
     */
    public int    fav_store_id;
    public String fav_store_lbl;
    /**
     * Cleared after the first view_item event; it is not saved, so a recreated fragment logs the
     * event again.
     */
    public boolean sendScreenView = true;

    // Progress view and empty view (for errors, eg. empty and no internet)
    public View loadingView;

    public ProdusFragment() {
        // Required empty public constructor
    }

    /**
     * Makes the whole loading view a retry target: a tap hides the empty message, shows the
     * progress bar and asks for the details again with -1 as the last-modified value, as
     * onLoadFinished does when no row exists.
     */
    @Override
    public void fadeInNoContent(String title, String body) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(v -> {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            ContentResolverHelper.refreshProductDetails(getContext(), productID, -1);
        });
        super.fadeInNoContent(title, body);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Either the activity or its window may be missing, and then no listener is added.
        if (getActivity() != null && getActivity().getWindow() != null) {
            Transition transition = getActivity().getWindow().getEnterTransition();
            if (transition != null) {
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // When the activity's own enter transition ends, the postponed enter
                        // transition is started; the activity is checked again because the
                        // fragment may have been detached by then.
                        if (getActivity() != null) {
                            getActivity().startPostponedEnterTransition();
                        }
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from the activity's intent, not from setArguments; without extras the
        // activity is finished and no field is set. A missing "produs_id" key reads as 0 from the
        // Bundle.
        final Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            productID = args.getLong("produs_id");
            imageID = args.getInt("produs_image");
            title = args.getString("produs_title");
            // Adding the id gives each product screen its own TAG.
            TAG = TAG + "_" + productID;
            fav_store_id = PrefUtils.getFavouriteStoreId(getActivity());
            fav_store_lbl = PrefUtils.getFavouriteStoreLabel(getActivity());
            AnalyticsManager.sendScreenView(requireContext(), String.format("Produs - %s", title));
        } else {
            getActivity().finish();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Both selections are built by concatenating numeric fields, so they need no quoting.
        // Loader 2 matches a row only when the product has an entry for fav_store_id. Loader 3
        // sorts by position, so the cursor walks the images in order. Any other id yields null.
        switch (id) {
            case 2: // product details
                return new CursorLoader(requireActivity(), DbContract.ProductsEntry.DETAILS_URI,
                        ContentResolverHelper.PRODUS.SELECTED_COLUMNS,
                        "produse._id = " + productID
                                + " AND " + "id_store"
                                + " = " + fav_store_id, null, null);
            case 3: // product images
                return new CursorLoader(requireActivity(), DbContract.ImagesEntry.CONTENT_URI,
                        ContentResolverHelper.IMAGINI.SELECTED_COLUMNS,
                        "produse_imagini.id_product = "
                                + productID, null,
                        "position ASC");
            default:
                return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_produs, container, false);
        mBinding.executePendingBindings();

        setupActionBar(mBinding.getRoot());

        // Progress view and empty view (for errors, eg. empty and no internet)
        loadingView = mBinding.getRoot().findViewById(R.id.loading_view);
        // These views are inherited fields; they are assigned here so that fadeInNoContent and
        // showEmptyScreen can use them.
        emptyView = loadingView.findViewById(R.id.empty_view);
        progressBar = loadingView.findViewById(R.id.progressBar);
        empty_title = emptyView.findViewById(R.id.empty_title);
        empty_body = emptyView.findViewById(R.id.empty_body);
        empty_image = emptyView.findViewById(R.id.empty_image);

        ImageView garantie = mBinding.getRoot().findViewById(R.id.garantie);

        // Restores the refresh flag, the long description's visibility and the slider page;
        // onLoadFinished may still hide the long description if its text is empty.
        if (savedInstanceState != null) {
            checkedForUpdate = savedInstanceState.getBoolean("UPDATES_CHECKED", false);
            if (savedInstanceState.getBoolean("SHOUD_SHOW_DETAILS")) {
                mBinding.detalii.longDescription.setVisibility(View.VISIBLE);
            }
            image_slider_position = savedInstanceState.getInt("IMAGE_SLIDER_POSITION");
        }

        mBinding.detalii.stocBt.setOnClickListener(v -> {
            StocFragment stoc = new StocFragment();
            Bundle args = new Bundle();
            args.putLong("product_id", productID);
            args.putString("product_name", name);
            stoc.setArguments(args);
            openFragment(stoc);
        });

        // The cart button appears only when the remote config flag "remote_key_click_collect" is
        // true; onLoadFinished can hide it again for a product.
        mBinding.detalii.cartBt.setVisibility(FirebaseRemoteConfig.getInstance().getBoolean("remote_key_click_collect")
                ? View.VISIBLE
                : View.GONE);
        mBinding.detalii.cartBt.setOnClickListener(v -> toggleCart());

        mBinding.detalii.schimbaBt.setOnClickListener(v -> {
            // The picker's rows come from the stores cursor, which the listener reads by position.
            Cursor storeCursor = ContentResolverHelper.getMagazineCursor(requireContext());
            // The same cursor feeds the dialog's rows and the listener, which reads it in its
            // click callback; the dismiss listener then closes it.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.schimba_magazin_bt)
                    .setCursor(storeCursor, new ProdusDialogClickListener(this, storeCursor), "name")
                    .setNegativeButton(R.string.bt_cancel, null)
                    .setOnDismissListener(d -> storeCursor.close())
                    .show();
        });

        mBinding.productName.setText(title);

        // The cover URL depends only on imageID, so the cover can load before the details cursor
        // arrives; tapping it opens the full-size preview.
        String coverPath = Utils.createRemotImagePath(getContext(), imageID, "produs");
        mBinding.image.setOnClickListener(v -> {
            ImagePreviewDialogFragment fm = ImagePreviewDialogFragment.newInstance(coverPath);
            fm.show(getChildFragmentManager(), "dialog");
        });
        Glide.with(requireContext())
                .load(coverPath)
                .error(R.drawable.vector_logo_belreza)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide still apply the error drawable; hiding the
                        // slider frame leaves the single image view to show it.
                        mBinding.image.setImageDrawable(null);

                        mBinding.imgSliderFrame.setVisibility(View.GONE);
                        mBinding.image.setVisibility(View.VISIBLE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Starts the postponed enter transition once the cover has been drawn.
                        startPostponedEnterTransition();
                        return false;
                    }
                })
                .fitCenter()
                .into(mBinding.image);

        return mBinding.getRoot();
    }

    /**
     * Event bus receiver
     */
    @SuppressWarnings("unused")
    public void onEvent(Event e) {
        // Only three NetworkError names map to a title and body. Any other name, and any
        // DownloadComplete other than "product_details_not_found", is ignored. Events arrive only
        // between onStart and onStop, while the fragment is registered.
        if (e instanceof NetworkError) {
            if (e.name.equals("TimeoutError")) {
                networkError(R.string.timeout_error_title, R.string.timeout_error_body);
            } else if(e.name.equals("NoConnectionError")) {
                networkError(R.string.server_connection_error_title, R.string.server_connection_error);
            } else if(e.name.equals("BadServerResponse")) {
                networkError(R.string.bad_server_response_title, R.string.bad_server_response_body);
            }
        } else if (e instanceof DownloadComplete) {
            if (e.name.equals("product_details_not_found")) {
                showEmptyScreen();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // For loader 2, the screen is filled from the first row of the details cursor, or a
        // download is requested when there is no row; loader 3 builds the image slider.
        switch(loader.getId()) {
            case 2:
                if (cursor.getCount() > 0) {
                    progressBar.setVisibility(View.GONE);
                    mBinding.detalii.lowerPane.setVisibility(View.VISIBLE);
                    cursor.moveToFirst();
                    // Columns are read by index in the order of
                    // ContentResolverHelper.PRODUS.SELECTED_COLUMNS, so reordering that array
                    // shifts every index below.
                    ean = cursor.getString(26);
                    name = cursor.getString(1);
                    cat = cursor.getString(28);
                    brand = cursor.getString(27);

                    mBinding.productName.setText(name);

                    // When column 30 is 0, the cart button is hidden and isFavourite is left
                    // unchanged; updateFavBt changes only the button's text and enabled state, so
                    // the button stays hidden.
                    if (cursor.getInt(30) == 0) {
                        mBinding.detalii.cartBt.setVisibility(View.GONE);

                        mBinding.detalii.disclamerStoc.setVisibility(View.VISIBLE);
                    } else {
                        isFavourite = cursor
                                .getInt(22) > 0;
                        updateFavBt();
                    }
                    // Trigger view_item
                    if (sendScreenView) {
                        sendScreenView = false;
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "product");
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, ean);
                        FirebaseAnalytics.getInstance(requireContext())
                                .logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                    }

                    // Reads column 26 again, the same value already held in ean; an empty or null
                    // EAN hides the label.
                    if (!TextUtils.isEmpty(cursor.getString(26))) {
                        mBinding.eanCode.setText(String.format(getString(R.string.cod_ean), ean));

                        mBinding.eanCode.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.eanCode.setVisibility(View.GONE);
                    }

                    // Logos
                    DisplayUtils.setLogo(mBinding.detalii.logo, cursor.getInt(21));

                    // Garantie
                    DisplayUtils.setWarranty(mBinding.detalii.garantie, cursor.getInt(29));

                    String short_desc = cursor.getString(3);
                    // The short description appears only when it has text and column 4 is
                    // non-zero; the long description below follows the same rule with columns 5
                    // and 6.
                    if (TextUtils.isEmpty(short_desc) || cursor.getInt(4) == 0) {
                        mBinding.detalii.shortDescription.setVisibility(View.GONE);
                    } else {
                        mBinding.detalii.shortDescription.setText(Html.fromHtml(short_desc));
                    }

                    String long_desc = cursor.getString(5);
                    if (TextUtils.isEmpty(long_desc) || cursor.getInt(6) == 0) {
                        mBinding.detalii.longDescription.setVisibility(View.GONE);
                    } else {
                        mBinding.detalii.longDescription.setText(Html.fromHtml(long_desc));
                    }

                    float pret1, pret2;

                    String um1, um2;

                    // Which unit is the main one decides the order of the two prices
                    if (cursor.getInt(19) == 1) {
                        // For example, when column 19 is 1, a row with 12.50 in column 13 and
                        // 50.00 in column 16 shows 12.50 as pret1, with the unit from column 15;
                        // any other value swaps the two pairs.
                        pret1 = cursor.getFloat(13);
                        um1 =   cursor.getString(15);
                        pret2 = cursor.getFloat(16);
                        um2 =   cursor.getString(18);
                    } else {
                        pret1 = cursor.getFloat(16);
                        um1 =   cursor.getString(18);
                        pret2 = cursor.getFloat(13);
                        um2 =   cursor.getString(15);
                    }

                    // Negative quantities count as 0: available 10 and reserved 3 give 7 units
                    // left, while available -2 and reserved 3 give 0 - 3 = -3, which still
                    // disables adding.
                    int brut_default = Math.max(0, cursor.getInt(9));
                    int brut_custom =  Math.max(0, cursor.getInt(11));

                    // When column 10 is 0 or less, the available label and the stock buttons are
                    // hidden along with the quantity.
                    if (cursor.getInt(10) > 0) {
                        mBinding.detalii.disponibile.setText(String.format(getString(R.string.disponibilitate),
                                brut_default, um1, fav_store_lbl));
                    } else {
                        mBinding.detalii.disponibile.setVisibility(View.GONE);
                        mBinding.detalii.disponibileLabel.setVisibility(View.GONE);
                        mBinding.detalii.stocButtons.setVisibility(View.GONE);
                    }

                    if (cursor.getInt(12) > 0) {
                        mBinding.detalii.rezervate.setText(String.format(getString(R.string.rezervate), brut_custom));
                    } else {
                        mBinding.detalii.rezervate.setVisibility(View.GONE);
                    }

                    stoc_disponibil = brut_default - brut_custom;

                    String promo_type = cursor.getString(31);
                    // The promo block is shown only for the exact type "disponibil-la-comanda";
                    // its extra text from column 32 is shown only when it is non-empty.
                    if (!TextUtils.isEmpty(promo_type) && promo_type.equals("disponibil-la-comanda")) {
                        mBinding.detalii.promo.setVisibility(View.VISIBLE);
                        String promo_val = cursor.getString(32);
                        if (!TextUtils.isEmpty(promo_val)) {
                            mBinding.detalii.promoInfo.setText(promo_val);
                            mBinding.detalii.promoInfo.setVisibility(View.VISIBLE);
                        }
                    }

                    String more_value = cursor.getString(7);
                    if (!TextUtils.isEmpty(more_value)) {
                        mBinding.detalii.moreBt.setText(more_value);
                        mBinding.detalii.moreBt.setVisibility(View.VISIBLE);
                        // For example, base "B" from column 8, product 123 and store 45 give
                        // "B/123/45"; validateAndGo then opens the link only if it is an http or
                        // https URL.
                        String more_field_url = cursor.getString(8)
                                + "/" + productID + "/" + fav_store_id;
                        mBinding.detalii.moreBt.setOnClickListener(v -> validateAndGo(more_field_url, more_value));
                    }

                    // The second price is shown only when column 17 is positive and the second
                    // price differs from the first.
                    boolean promo_1 = cursor.getInt(14) > 0;
                    boolean promo_2 = cursor.getInt(17) > 0&& (pret1 != pret2);

                    float discount = cursor.getFloat(20);

                    // When column 14 is 0, price keeps whatever value it held before, which is 0
                    // on the first load.
                    if (promo_1) {
                        // The discount is a percentage added back onto the current price: discount
                        // 25 and pret1 80 give (25 + 100) * 80 / 100 = 100.00, shown struck
                        // through above 80.00. That old value is also stored in price, which
                        // toggleCart sends to the cart; without a discount, price is pret1.
                        if (discount > 0) {
                            // Old price, struck through, above the current one
                            price = Math.abs(((discount + 100) * pret1) / 100);

                            SpannableStringBuilder traseu = new SpannableStringBuilder();

                            // Formatting uses the default locale, so the decimal separator follows
                            // the device settings. The three spans cover only the old price,
                            // because they are set before the newline and the current price are
                            // appended.
                            traseu.append(String.format("%.2f", price));
                            traseu.setSpan(new ForegroundColorSpan(0xFF222222),
                                    0, traseu.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            traseu.setSpan(new RelativeSizeSpan(0.6f),
                                    0, traseu.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            traseu.setSpan(new StrikethroughSpan(),
                                    0, traseu.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            traseu.append("\n");
                            traseu.append(String.format("%.2f", pret1));

                            mBinding.detalii.pret1.setText(traseu);
                        } else {
                            mBinding.detalii.pret1.setText(String.format("%.2f", pret1));
                            price = pret1;
                        }

                        mBinding.detalii.um1.setText(String.format(getString(R.string.um), um1));
                    } else {
                        mBinding.detalii.pret1.setVisibility(View.GONE);
                        mBinding.detalii.um1.setVisibility(View.GONE);
                    }

                    if (promo_2) {
                        mBinding.detalii.pret2.setText(String.format(getString(R.string.sec_pret),
                                pret2, um2));
                    } else {
                        mBinding.detalii.pret2.setVisibility(View.GONE);
                    }

                    // Disclamer

                    String disclamer_date = cursor.getString(24);

                    // Column 24 is parsed by date4j; the day and month are formatted in Romanian
                    // and the hour in the device locale.
                    if (cursor.getInt(23) > 0) {
                        DateTime dateTime = new DateTime(disclamer_date);
                        String date = dateTime.format("DD MMMM YYYY", new Locale("ro", "RO"));
                        String hour = dateTime.format("hh:mm", Locale.getDefault());
                        mBinding.detalii.disclamer.setText(getString(R.string.detalii_produs_disclamer, date, hour));
                    } else {
                        mBinding.detalii.disclamer.setVisibility(View.GONE);
                    }

                    loadingView.setVisibility(View.GONE);
                    // Column 25 is passed to the refresh only once per instance and only when the
                    // device is online; later deliveries of loader 2 skip this step.
                    final int lastModified = cursor.getInt(25);
                    if (!checkedForUpdate && Utils.networkConnected(getContext())) {
                        ContentResolverHelper.refreshProductDetails(getContext(), productID, lastModified);
                        checkedForUpdate = true;
                    }
                    // Runs for both branches of column 30, so the text and enabled state reflect
                    // the new stoc_disponibil.
                    updateFavBt();
                } else if (checkForInternet() && getContext() != null) {
                    ContentResolverHelper.refreshProductDetails(getContext(), productID, -1);
                    checkedForUpdate = true;
                }

                // initLoader creates loader 3 only on its first call, so when a store change
                // restarts loader 2, the images loader is kept.
                LoaderManager.getInstance(this).initLoader(3, null, this);
                break;
            case 3:
                // With one image or none, the single cover view stays in place; otherwise column 1
                // of every row becomes an image URL, in position order.
                if (cursor.getCount() > 1) { // Other than main image
                    ArrayList<String> images = new ArrayList<>();
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast()) {
                        images.add(Utils.createRemotImagePath(getContext(),
                                cursor.getLong(1),
                                "produs"));
                        cursor.moveToNext();
                    }

                    ImagePagerAdapter adapter = new ImagePagerAdapter(images);
                    // A tap on the pager previews the image at the current page index.
                    adapter.mImageClickListener = urlArray -> {
                        ImagePreviewDialogFragment fm = ImagePreviewDialogFragment.newInstance(urlArray.get(mBinding.pager.getCurrentItem()));
                        fm.show(getChildFragmentManager(), "dialog");
                    };
                    mBinding.pager.setAdapter(adapter);
                    mBinding.indicator.setViewPager(mBinding.pager);

                    mBinding.imgSliderFrame.setVisibility(View.VISIBLE);
                    mBinding.image.setVisibility(View.GONE);

                    // Applies the saved page; the listener below updates image_slider_position
                    // only when scrolling settles, so a save during a swipe keeps the last settled
                    // page.
                    mBinding.pager.setCurrentItem(image_slider_position);
                    mBinding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // Save 'image_slider_position' here
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                image_slider_position = mBinding.pager.getCurrentItem();
                            }
                        }
                    });
                }
        }

        // Runs after every loader result, whether or not data arrived, so the postponed transition
        // does not wait for the cover.
        if (getActivity() != null) {
            getActivity().startPostponedEnterTransition();
        }
    }

    /**
     * "SHOUD_SHOW_DETAILS" is always written as true, so a restored screen first makes the long
     * description visible before the details load.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("UPDATES_CHECKED", checkedForUpdate);
        outState.putBoolean("SHOUD_SHOW_DETAILS",
                true);
        outState.putInt("IMAGE_SLIDER_POSITION", image_slider_position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so onEvent is delivered only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sets the not-found icon, then reuses fadeInNoContent, which also turns on the retry tap.
     */
    @Override
    public void showEmptyScreen() {
        // Setting icon
        empty_image.setImageResource(R.drawable.vector_err_produsul_negasit);
        fadeInNoContent(getString(R.string.product_details_not_found_title),
                getString(R.string.product_details_not_found_body));
    }

    /**
     * Adds the product to the cart or removes it, then flips the button without waiting for the
     * loader.
     */
    public void toggleCart() {
        // Sends the name, EAN, category, brand and price held from the last details load; price is
        // still 0 if no price column was shown.
        if (isFavourite)
            ContentResolverHelper.deleteFromCart(getContext(), productID, ean, name, cat, brand, price);
        else
            ContentResolverHelper.insert2Cart(getContext(), productID, ean, name, cat, brand, price);
        isFavourite = !isFavourite;
        updateFavBt();
    }

    /**
     * Opens the "more" page over this screen; a link that is not http(s) is ignored.
     */
    public void validateAndGo(String url, String label) {
        if (URLUtil.isNetworkUrl(url)) {
            addFragment(WebviewFragment.newInstance(url, label, true));
        }
    }

    /**
     * A product already in the cart can always be removed; adding needs stoc_disponibil above 0,
     * so 10 available and 10 reserved disable the button.
     */
    public final void updateFavBt() {
        if (isFavourite) {
            mBinding.detalii.cartBt.setEnabled(true);
            mBinding.detalii.cartBt.setText(getString(R.string.remove_from_cart));
        } else {
            // Disallow adding if out of stock
            mBinding.detalii.cartBt.setEnabled(stoc_disponibil > 0);
            mBinding.detalii.cartBt.setText(getString(R.string.add_to_cart));
        }
    }
}
