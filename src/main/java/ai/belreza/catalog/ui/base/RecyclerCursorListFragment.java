/*
 * List fragment backed by a CursorLoader that queries uri with selected_columns, selection and
 * sort. Subclasses must set these fields and mAdapter before the loader starts in
 * onActivityCreated and before onCreateView attaches the adapter. onLoadFinished shows the list,
 * shows the empty state, or restarts the loader when it gets a closed cursor. ChangeObserver
 * re-queries the adapter's cursor in place or restarts the loader when the content changes.
 * checkedForUpdate survives recreation through the saved state.
 */
package ai.belreza.catalog.ui.base;

import ai.belreza.catalog.R;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ngl.recyclerView.AbstractCursorAdapter;

public abstract class RecyclerCursorListFragment extends CursorLoaderFragment {

    protected ChangeObserver mChangeObserver = new ChangeObserver();
    public Uri uri;
    public String originalSelection = null;
    public String sort = null;
    public AbstractCursorAdapter mAdapter;
    public String selection;
    public RecyclerView mRecyclerView;
    public String[] selected_columns;
    public boolean checkedForUpdate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is restored only when the fragment is recreated; a fresh instance starts with
        // false.
        if (savedInstanceState != null) {
            checkedForUpdate = savedInstanceState.getBoolean("UPDATE_KEY", false);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The query fields are read only at this point; selectionArgs is null, so any values must
        // already be written into selection. A change to these fields needs a restartLoader to
        // take effect.
        return new CursorLoader(requireActivity(), uri, selected_columns, selection, null, sort);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses may supply a different layout, but it must contain empty_view, progressBar
        // and recyclerView.
        View v = inflater.inflate(getLayoutResId(), container, false);

        emptyView = v.findViewById(R.id.empty_view);
        empty_title = emptyView.findViewById(R.id.empty_title);
        empty_body = emptyView.findViewById(R.id.empty_body);
        empty_image = emptyView.findViewById(R.id.empty_image);
        progressBar = v.findViewById(R.id.progressBar);

        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(getLayoutManger());

        // mAdapter must already be set, or the list starts with no adapter.
        mRecyclerView.setAdapter(mAdapter);

        return v;
    }

    public int getLayoutResId(){
        return R.layout.fragment_recycler_list;
    }

    public abstract RecyclerView.LayoutManager getLayoutManger();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only true is written; a missing key reads back as false in onCreate.
        if (checkedForUpdate) {
            outState.putBoolean("UPDATE_KEY", true);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        FirebaseCrashlytics.getInstance().log(TAG + " onLoadFinished");
        // Nothing is shown for a closed cursor; the same loader id is restarted so a fresh query
        // arrives in a later onLoadFinished.
        if (cursor.isClosed()) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("cursor is closed, why ?"));
            LoaderManager.getInstance(this).restartLoader(2, null, this);
        }else if (cursor.getCount() > 0) {
            dbIsEmpty = false;
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.changeCursor(cursor);
            // Runs after every non-empty load, so overrides must guard against repeating work, for
            // example with checkedForUpdate.
            checkForUpdate();
        } else {
            FirebaseCrashlytics.getInstance().log(TAG + " no results found, set adapter cursor to null");
            mRecyclerView.setVisibility(View.GONE);
            // dbIsEmpty is not changed on this path; onDbEmpty decides what the empty screen
            // shows.
            mAdapter.changeCursor(null);
            onDbEmpty();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        // The loader closes its cursor, so the adapter must stop reading it.
        mAdapter.swapCursor(null);
    }

    /**
     * Override to show a different empty state; the default uses the fragment's empty title and
     * body.
     */
    public void onDbEmpty() {
        fadeInNoContent(empty_view_title, empty_view_body);
    }

    //empty method, override in child class
    public void checkForUpdate() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Built with new Handler(), so callbacks arrive on the looper of the thread that created the
     * fragment. Self notifications are delivered too, so changes caused through this observer also
     * refresh the list.
     */
    public class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            if (mAdapter != null) {
                // A live cursor is re-queried in place and the list redrawn. Without one the
                // loader is restarted to get a new cursor.
                if (mAdapter.mCursor != null) {
                    FirebaseCrashlytics.getInstance().log(TAG + " requery");
                    mAdapter.mCursor.requery();
                    mAdapter.notifyDataSetChanged();
                } else {
                    FirebaseCrashlytics.getInstance().log(TAG + " onContentChanged, restartLoader");
                    LoaderManager.getInstance(RecyclerCursorListFragment.this).restartLoader(2, null, RecyclerCursorListFragment.this);
                }
            }
        }
    }
}
