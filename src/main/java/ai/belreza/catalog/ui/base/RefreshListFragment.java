package ai.belreza.catalog.ui.base;

import ai.belreza.catalog.R;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

/**
 * Fragment base class for all list fragments that use the SwipeRefreshLayout
 * Takes care of refreshing data remotely via SwipeRefreshLayout UI
 */
public abstract class RefreshListFragment extends RecyclerCursorListFragment {
    public SwipeRefreshLayout swipeContainer;

    @Override
    public void checkForUpdate() {
        // Only the first check goes remote, and only with a connection. The spinner starts here,
        // and onEvent stops it when an event arrives.
        if (!checkedForUpdate && Utils.networkConnected(getContext())) {
            swipeContainer.setRefreshing(true);
            remoteRefresh();
        }
    }

    /**
     * OVERRIDEN METHODS
     */

    /**
     * @return the LayoutResource to be inflated for the ContentView
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_list_with_refresh;
    }

    /**
     * Created when the view is inflated
     * it sets up the swipeContainer of the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View view = super.onCreateView(inflater, container, savedInstanceState);
        /* Find the SwipeRefreshLayout of this view and set listeners */
        swipeContainer = view.findViewById(R.id.swipeContainer);
        // A pull gesture always calls remoteRefresh, whatever checkedForUpdate or the connection
        // state is.
        swipeContainer.setOnRefreshListener(() -> remoteRefresh());
        swipeContainer.setColorSchemeResources(R.color.brico_orange);
        return view;
    }

    public abstract void remoteRefresh();


    /**
     * Method called automatically when events are posted on the EventBus
     * @param event the posted event
     */
    public void onEvent(Event event) {
        // Any posted event ends the spinner, whether it reports success or failure.
        swipeContainer.setRefreshing(false);
        if (event instanceof NetworkError) {
            Cursor cursor = mAdapter.mCursor;
            // If rows are already shown, a network error leaves the list as it is. Only an empty
            // or missing cursor gets an error screen.
            if (cursor != null && cursor.getCount() > 0) {
            } else {
                // Each known error name returns after its screen. Other names fall through to the
                // DownloadComplete check.
                if (event.name.equals("TimeoutError")) {
                    networkError(R.string.timeout_error_title, R.string.timeout_error_body);
                    return;
                } else if (event.name.equals("NoConnectionError")) {
                    networkError(R.string.server_connection_error_title, R.string.server_connection_error);
                    return;
                } else if (event.name.equals("BadServerResponse")) {
                    networkError(R.string.bad_server_response_title, R.string.bad_server_response_body);
                    return;
                }
            }
        }
        if (event instanceof DownloadComplete) {
            remoteEmpty(event);
        }
    }

    public abstract void remoteEmpty(Event event);

    @Override
    public void onResume() {
        super.onResume();
        // Events are delivered only between onResume and onPause, so anything posted while paused
        // is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        // The spinner is cleared here because the event that would stop it is not received while
        // unregistered.
        swipeContainer.setRefreshing(false);
        super.onPause();
    }
}
