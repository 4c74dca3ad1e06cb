/*
 * Turns a list of HomeButton entries into the home screen's card grid. onCreateViewHolder picks a
 * holder class from the view type number (5 image, 6 text, 8 weather, 10 web link), and
 * onBindViewHolder hands the HomeButton at that position to the holder's setupCard. Each holder
 * keeps the config's drawer menu id. A click on most cards moves the host activity's navigation
 * drawer to that entry. A web card instead opens its URL in a WebviewFragment, through the
 * fragment held by the button's own listener.
 */
package ai.belreza.catalog.ui.home;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.home.HomeButton;
import ai.belreza.catalog.navdrawer.NavDrawerHelper;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.base.list.AdapterItem;
import ai.belreza.catalog.view.WebviewFragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import ngl.recyclerView.ArrayListAdapter;

public class HomeAdapter extends
        ArrayListAdapter {

    /**
     * Base for every card holder: the whole card view is the click target, and setupCard must run
     * before a click so that menuId holds the bound config's drawer entry.
     */
    public class BaseCardHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int menuId;

        public BaseCardHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        public void setupCard(HomeButton config) {
            menuId = config.menuItemID;
        }

        @Override
        public void onClick(View v) {
            // Select the matching navigation drawer entry in the host activity
            Fragment fragment = ((HomeFragmentListener) homeItemClickListener).fragment;
            // The cast assumes the fragment is hosted by a HomeActivity; if the fragment is
            // detached, getActivity returns null and the click does nothing.
            HomeActivity activity = (HomeActivity) fragment.getActivity();
            if (activity != null) {
                // The checked item, the stored selected id and the pending flag are all set before
                // selectItem runs, so it acts on this card's menu id.
                NavDrawerHelper navDrawerHelper = activity.navDrawerHelper;
                navDrawerHelper.navigationView.setCheckedItem(menuId);
                navDrawerHelper.mCurrentSelectedItemId = menuId;
                navDrawerHelper.pendingFragmentChange = true;
                navDrawerHelper.selectItem();
            }
        }
    }

    public class TextButtonHolder
            extends BaseCardHolder{
        public TextView text1, text2;

        public TextButtonHolder(View itemView) {
            super(itemView);

            text1 = itemView.findViewById(R.id.green_text);
            text2 = itemView.findViewById(R.id.white_text);
        }

        public void setupCard(HomeButton config) {
            super.setupCard(config);

            // A value of zero or less, such as the -1 the list builder passes, means there is no
            // string, so the line is hidden; otherwise setText treats the int as a string resource
            // id.
            if(config.string1 > 0) {
                text1.setText(config.string1);
                text1.setVisibility(View.VISIBLE);
            }else{
                text1.setVisibility(View.GONE);
            }

            if(config.string2 > 0) {
                text2.setText(config.string2);
                text2.setVisibility(View.VISIBLE);
            }else{
                text2.setVisibility(View.GONE);
            }
        }
    }

    public class ImageButtonHolder
            extends BaseCardHolder {
        public ImageView image;

        public ImageButtonHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image_view);
        }

        public void setupCard(HomeButton config) {
            super.setupCard(config);

            // imgRess is a drawable resource id, resolved through AppCompatResources from the
            // image view's context, which also handles vector drawables like the one the home list
            // passes.
            Drawable drawable = AppCompatResources.getDrawable(image.getContext(), config.imgRess);
            image.setImageDrawable(drawable);
        }
    }

    public class WeatherButtonHolder
            extends BaseCardHolder {

        public WeatherButtonHolder(View itemView) {
            super(itemView);

            // Converts 4 dp to pixels for all four margins; at a density of 2.0 this gives 8 px,
            // and the cast truncates any fraction.
            Resources r = itemView.getContext().getResources();
            int px = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4,
                    r.getDisplayMetrics()
            );

            // New StaggeredGrid layout params for this item
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            // Set the "full span" property so this ItemView will take up
            // all the available horizontal space
            layoutParams.setFullSpan(true);
            layoutParams.setMargins(px,px,px,px);

            // The params are set once, when the holder is created, and stay with the recycled
            // view, so every weather card spans all columns of the grid.
            itemView.setLayoutParams(layoutParams);
        }

    }

    public class WebHolder
            extends TextButtonHolder {
        /**
         * Kept by setupCard because onClick needs the bound button's URL, title and listener.
         */
        public HomeButton config;

        public WebHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the button's own clickListener rather than the adapter's, and assumes it is a
            // HomeFragmentListener, as HomeFragment builds for web cards.
            HomeFragmentListener listener = (HomeFragmentListener) config.clickListener;
            listener.fragment.addFragment(
                    WebviewFragment.newInstance(config.url, config.text1, true));
        }

        public void setupCard(HomeButton config) {
            // The parent call hides text1 when string1 is -1, so text1 is then filled from the
            // plain string text1 and shown again; text2 stays as the parent left it.
            super.setupCard(config);
            text1.setText(config.text1);
            text1.setVisibility(View.VISIBLE);

            this.config = config;
        }

    }

    /**
     * The list goes to ArrayListAdapter and is read back in onBindViewHolder as mDataset; the
     * listener is kept for card clicks.
     */
    public HomeAdapter(ArrayList<AdapterItem> homeList,
                       HomeItemClickListener homeItemClickListener) {
        super(homeList);

        this.homeItemClickListener = homeItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                          int viewType) {
        View layoutView;

        // Text cards (6) and web cards (10) share the text layout but get different holders; any
        // other view type throws, so a new card type needs its own case here.
        switch(viewType) {
            case 5:
                layoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.home_list_card_image,
                        parent,
                        false
                );

                return new ImageButtonHolder(layoutView);
            case 6:
                layoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.home_list_card_text,
                        parent,
                        false
                );

                return new TextButtonHolder(layoutView);
            case 8:
                layoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.home_list_card_weather,
                        parent,
                        false
                );

                return new WeatherButtonHolder(layoutView);
            case 10:
                layoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.home_list_card_text,
                        parent,
                        false
                );

                return new WebHolder(layoutView);
        }

        throw new RuntimeException("view type not supported");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Every list item must be a HomeButton and every holder a BaseCardHolder, or these casts
        // fail; the setupCard that runs is the one of the holder's runtime class.
        HomeButton config = (HomeButton) mDataset.get(position);
        ((BaseCardHolder)holder).setupCard(config);
    }

    /**
     * Set by the constructor and read by BaseCardHolder clicks, which cast it to
     * HomeFragmentListener to reach the fragment.
     */
    public HomeItemClickListener homeItemClickListener;

    /**
     * Declares no methods; an implementation carries whatever the holders need, which here is the
     * fragment.
     */
    public interface HomeItemClickListener {
    }
}
