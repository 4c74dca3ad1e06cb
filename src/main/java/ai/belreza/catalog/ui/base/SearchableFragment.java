/*
 * Adds a search action to a pull-to-refresh list and makes the fragment the SearchView's query
 * listener, so subclasses react to typed text. The query and the inherited selection string are
 * saved together and restored in onCreate when the fragment is recreated. While the search field
 * has focus, pull-to-refresh is turned off. Pending searchHandler work is dropped on pause, and
 * showEmptySearch switches the empty view to a "no results" state.
 */
package ai.belreza.catalog.ui.base;

import ai.belreza.catalog.R;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public abstract class SearchableFragment extends RefreshListFragment implements SearchView.OnQueryTextListener {

    /**
     * Bundle keys that carry the query and selection across recreation.
     */
    private static final String SELECTION_KEY = "SELECTION_KEY";
    private static final String SEARCH_QUERY = "SEARCH_QUERY";
    public String no_results_title;
    public String no_results_body;
    public String searchQuery;
    /**
     * The Handler binds to the Looper of the thread that builds the fragment, and onPause clears
     * everything still queued on it.
     */
    public Handler searchHandler = new Handler();


    /**
     * OVERRIDEN METHODS
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both fields default to null. Because onSaveInstanceState writes them only for a
        // non-empty query, a restored query is either null or non-empty.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString(SEARCH_QUERY, null);
            selection = savedInstanceState.getString(SELECTION_KEY, null);
        }

        // These are read once here and are public, so a subclass can replace them after
        // super.onCreate.
        no_results_title = getString(R.string.empty_view_no_results_title);
        no_results_body = getString(R.string.empty_view_no_results_body);
    }

    /**
     * This method provides the fragment with
     * the ability to add his own options to menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        /* Get the search item */
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        // Turning the SwipeRefreshLayout off while the field is focused stops a downward gesture
        // during typing from starting remoteRefresh.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                swipeContainer.setEnabled(!hasFocus);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token matches every callback and message, so delayed work posted before the pause
        // cannot run afterwards.
        searchHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written only when true, so a missing key means no update check has run yet.
        if (checkedForUpdate) outState.putBoolean("UPDATE_KEY", true);
        // The selection is saved only together with a non-empty query, so both come back as a pair
        // or not at all.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString(SEARCH_QUERY, searchQuery);
            outState.putString(SELECTION_KEY, selection);
        }
    }

    /**
     * The list already follows the typed text (onQueryTextChange), so submitting only lets the
     * SearchView do its default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * CUSTOMIZATION METHODS
     */
    public void showEmptySearch() {
        // The image is set before the fade so the search icon appears together with the no-results
        // text.
        empty_image.setImageResource(R.drawable.vector_search);
        fadeInNoContent(no_results_title, no_results_body);
    }

}
