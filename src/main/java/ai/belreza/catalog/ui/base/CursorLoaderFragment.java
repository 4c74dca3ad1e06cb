/*
 * Starts cursor loader 2 once the host activity exists and logs loader resets to Crashlytics,
 * leaving onCreateLoader and onLoadFinished to subclasses. initLoader reuses an existing loader
 * with that id across recreation.
 */
package ai.belreza.catalog.ui.base;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class CursorLoaderFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoaderManager.getInstance(this).initLoader(2, null, this);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        FirebaseCrashlytics.getInstance().log(TAG + " onLoaderReset id: " + loader.getId());

    }
}
