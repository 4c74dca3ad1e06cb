/*
 * Lists the articles of one category. onCreate reads the category id and name from the fragment
 * arguments and points the base list fragment's query at the article table, filtered by that id.
 * It also installs a MIArticoleAdapter whose clicks go to a UiCallback. The layout manager is
 * chosen from the screen size class and orientation. onDestroy and onLoaderReset detach the cursor
 * from the adapter.
 */
package ai.belreza.catalog.ui.minspiratie;

import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.ui.base.RecyclerCursorListFragment;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ngl.recyclerView.AbstractCursorAdapter;

import ai.belreza.catalog.ui.UiCallback;

public class MIArticoleFragment extends RecyclerCursorListFragment {
    /**
     * Stays 0 when there are no arguments, which makes the filter "id_categ = 0".
     */
    public int categoryID;    // Category for which the articles will be displayed
    public final AbstractCursorAdapter.OnItemClickListener clickListener = new UiCallback(this);

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        // Below xlarge, portrait gives one linear column and landscape a 2-column grid; xlarge
        // gives 2 columns in portrait and 3 in landscape. A 1080x1920 phone gets
        // LinearLayoutManager, and a square screen counts as landscape.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The mask isolates the size class, and the size constants rise with screen size, so "<"
        // means smaller than xlarge.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (height > width) return new LinearLayoutManager(getActivity());
            else return new GridLayoutManager(getActivity(), 2);
        }
        if (height > width) return new GridLayoutManager(getActivity(), 2);
        else return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArguments = getArguments();
        if (mArguments != null) {
            // Bundle.getInt returns 0 if the key is missing.
            categoryID = mArguments.getInt("category_id");
            setTitle(mArguments.getString("category_name"));
            // Appends the title in parentheses to the log tag, so a title of "Tops" gives TAG +
            // "(Tops)".
            TAG = TagFormatter.format(new StringBuilder().append(TAG).append("("), title, ")");
        }
        empty_view_title = "";
        empty_view_body = "";
        uri = DbContract.MomInspArticolEntry.CONTENT_URI;
        selected_columns = ContentResolverHelper.MINSPIRATIE_ARTICOLE.SELECTED_COLUMNS;
        // The int id is appended directly, with no quoting: id 7 gives "id_categ = 7".
        originalSelection = new StringBuilder("id_categ = ").append(categoryID).toString();
        // A selection that is already set is kept; originalSelection still holds the plain
        // category clause.
        if (selection == null) selection = originalSelection;
        // The adapter starts with no cursor until one is swapped in.
        mAdapter = new MIArticoleAdapter(null);
        mAdapter.mItemClickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setupActionBar(v, true);
        return v;
    }

    @Override
    public void onDestroy() {
        // Adds a breadcrumb to the Crashlytics log for crash reports.
        FirebaseCrashlytics.getInstance().log(TAG + " onDestroy");
        // Drops the click callback and the cursor before the base teardown; swapCursor does not
        // close the cursor it removes.
        mAdapter.mItemClickListener = null;
        mAdapter.swapCursor(null);
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        // After a reset the loader's data must no longer be used, so the adapter lets go of it.
        mAdapter.swapCursor(null);
    }
}
