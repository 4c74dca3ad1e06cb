package ai.belreza.catalog.data.local;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ngl.recyclerView.AbstractCursorAdapter;

/**
 * Runs one content provider query off the main thread and hands the cursor to the listener on
 * the main thread.
 */
public class ContentResolverQueryTask extends AsyncQueryHandler {
    private final AbstractCursorAdapter.OnCursorQueriedListener listener;
    private final Object cookie;
    private final int token;

    public ContentResolverQueryTask(Context context, AbstractCursorAdapter.OnCursorQueriedListener listener,
                                    Object cookie, Integer token) {
        super(context.getContentResolver());
        this.listener = listener;
        this.cookie = cookie;
        this.token = token == null ? 0 : token;
    }

    public void run(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        startQuery(token, cookie, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        listener.onCursorQueried(cursor);
    }
}
