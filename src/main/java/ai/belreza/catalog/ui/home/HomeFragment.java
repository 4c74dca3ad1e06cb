/*
 * Builds the home screen: it assembles the card list from remote config flags, shows it in a
 * staggered grid sized by screen class and orientation, loads a banner image and offers a share
 * action. onCreate fills homeList and creates the adapter once, so onCreateView only attaches it
 * to a new RecyclerView. The promo fields set in onCreate are read again in onCreateView to choose
 * where the banner click leads. Card clicks reach this fragment through HomeFragmentListener
 * instances that hold it.
 */
package ai.belreza.catalog.ui.home;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.home.HomeButton;
import ai.belreza.catalog.ui.SearchActivity;
import ai.belreza.catalog.ui.base.BaseFragment;
import ai.belreza.catalog.ui.base.list.AdapterItem;
import ai.belreza.catalog.util.Utils;
import ai.belreza.catalog.view.WebviewFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

import ngl.utils.AnalyticsManager;

public class HomeFragment
        extends BaseFragment {

    /**
     * Initial capacity 8; the order of the add calls in onCreate is the on-screen order of the
     * cards.
     */
    public ArrayList<AdapterItem> homeList =
            new ArrayList<AdapterItem>(8);
    public HomeAdapter mAdapter;

    /**
     * Read once from remote config in onCreate; when it is false, pUrl and pTitle stay null.
     */
    public boolean promoEnabled;
    public String pUrl, pTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setTitle(getString(R.string.title_acasa));

        // Flags come from whatever values remote config holds at this moment; nothing here fetches
        // or activates new ones, so a change shows only when the fragment is created again.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        if(config.getBoolean("catalog_enabled")) {
            homeList.add(
                    HomeButton.makeTextButton(R.id.nav_catalog,
                            R.string.home_catalog_1,
                            R.string.home_catalog_2)
            );
        }

        homeList.add(
                HomeButton.makeTextButton(R.id.nav_produse,
                        R.string.home_products_1,
                        R.string.home_products_2)
        );

        // A second string of -1 makes TextButtonHolder hide the second text line.
        if(config.getBoolean("arivaje_enabled")) {
            homeList.add(
                    HomeButton.makeTextButton(R.id.nav_arivaje,
                            R.string.title_arivaje,
                            -1)
            );
        }

        if(config.getBoolean("last_stoc_enabled")) {
            homeList.add(
                    HomeButton.makeTextButton(R.id.nav_ultimul_lot,
                            R.string.home_game_noi_1,
                            R.string.home_game_noi_2)
            );
        }

        // The last constructor argument is the view type that HomeAdapter.onCreateViewHolder
        // switches on.
        if(config.getBoolean("discounted_enabled")) {
            // Image card (view type 5)
            homeList.add(
                    new HomeButton(R.id.nav_discounted,
                            -1,
                            -1,
                            R.drawable.vector_logo_preturi_mici,
                            5)
            );
        }

        promoEnabled = config.getBoolean("webpromo_enabled");

        pUrl = promoEnabled ? config.getString("webpromo_url") : null;
        pTitle = promoEnabled ? config.getString("webpromo_title") : null;
        // The web card carries its title, URL and its own listener, which WebHolder reads when
        // clicked.
        if(promoEnabled) {
            // Web card (view type 10)
            HomeButton button = new HomeButton(-1, -1, -1, -1, 10);
            button.text1 = pTitle;
            button.url = pUrl;
            button.clickListener = new HomeFragmentListener(this);
            homeList.add(button);
        }

        homeList.add(
                HomeButton.makeTextButton(R.id.nav_tools,
                    R.string.home_tools,
                    -1)
        );

        homeList.add(
                HomeButton.makeTextButton(R.id.nav_mom_insp,
                        R.string.meniu_mom_insp,
                        -1)
        );

        homeList.add(
                HomeButton.makeTextButton(R.id.nav_magazine,
                        R.string.home_stores_1,
                        R.string.home_stores_2)
        );

        // Tops the list up toward six cards before the weather card. With every flag off there are
        // four cards, so both account and contact are added, making six. With only catalog on
        // there are five, so account makes six and contact is skipped.
        if(homeList.size() < 6) {
            homeList.add(
                    HomeButton.makeTextButton(R.id.nav_account,
                            R.string.home_account_1,
                            R.string.home_account_2)
            );
        }

        if(homeList.size() < 6) {
            homeList.add(
                    HomeButton.makeTextButton(R.id.nav_contact,
                            R.string.meniu_contact,
                            -1)
            );
        }

        // Weather card (view type 8)
        homeList.add(new HomeButton(R.id.nav_vremea, -1, -1, -1, 8));

        // This listener is separate from the web card's, but both point at this fragment.
        HomeAdapter.HomeItemClickListener listener =
                new HomeFragmentListener(this);
        mAdapter = new HomeAdapter(homeList, listener);

        AnalyticsManager.sendScreenView(requireContext(), "Home");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so the share menu's items are the only ones shown.
        menu.clear();
        inflater.inflate(R.menu.share, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_acasa, container, false);

        setupActionBar(rootView, false);

        FloatingActionButton search_fab =
                rootView.findViewById(R.id.search_fab);
        search_fab.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), SearchActivity.class));
        });

        RecyclerView myList = rootView.findViewById(R.id.recyclerView);
        // With a fixed size, changes to the items do not resize the RecyclerView itself.
        myList.setHasFixedSize(true);

        // The pixel size serves both to tell portrait from landscape and as Glide's target size
        // for the banner.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Looking at number of columns
        int size = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        StaggeredGridLayoutManager layout;
        // Small and normal screens get 3 columns in portrait and 4 in landscape; large and
        // extra-large screens get 4 and 5. A square screen counts as landscape, since height >
        // width is false.
        if(
                size < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if(height > width) {
                layout = new StaggeredGridLayoutManager(3,
                        StaggeredGridLayoutManager.VERTICAL);
            }else{
                layout = new StaggeredGridLayoutManager(4,
                        StaggeredGridLayoutManager.VERTICAL);
            }
        }else{
            if(height > width) {
                layout = new StaggeredGridLayoutManager(4,
                        StaggeredGridLayoutManager.VERTICAL);
            }else{
                layout = new StaggeredGridLayoutManager(5,
                        StaggeredGridLayoutManager.VERTICAL);
            }
        }
        myList.setLayoutManager(layout);

        myList.setAdapter(mAdapter);

        ImageView iv = rootView.findViewById(R.id.banner);
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing or empty saved URL falls back to the bundled drawable.
        String url = prefs.getString("homepage_banner_image", null);

        if(!TextUtils.isEmpty(url)) {
            Glide.with(requireActivity()).
                    load(url).
                    override(width, height).
                    into(iv);
        }else{
            iv.setImageDrawable(
                    requireContext().getDrawable(R.drawable.home_depozit)
            );
        }

        // With the promo on, the banner uses the promo URL even when it is empty, and then gets no
        // click handler; otherwise it uses the saved banner URL. pTitle is null whenever the promo
        // is off.
        String bannerUrl = promoEnabled ? pUrl :
                prefs.getString("homepage_banner_url", null);
        if(!TextUtils.isEmpty(bannerUrl)) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFragment(WebviewFragment.newInstance(bannerUrl, pTitle, true));
                }
            });
        }

        return(rootView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            AnalyticsManager.sendEvent("User actions", "share", "Shared app", 0L);
            // The invite is built only when Play services are available; otherwise the share item
            // just logs the analytics event.
            if(Utils.checkPlayServices(requireActivity())) {
                Intent intent = new AppInviteInvitation.IntentBuilder(
                        getString(R.string.invitation_title))
                        .setMessage(getString(R.string.invitation_message))
                        .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link)))
                        .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                        .setCallToActionText(getString(R.string.invitation_call_2_action))
                        .build();
                startActivityForResult(intent, 1);
            }
        }

        // Returning false for every item, share included, lets normal menu processing continue to
        // other handlers.
        return false;
    }
}
