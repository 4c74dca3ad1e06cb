package ngl.recyclerView;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: one item per row, item id from the "_id" column.
 * Subclasses bind a row in onBindViewHolder(VH, Cursor), with the cursor already moved to it.
 */
public abstract class AbstractCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnCursorQueriedListener {
        void onCursorQueried(Cursor cursor);
    }

    public String TAG = "AbstractCursorAdapter";
    public Cursor mCursor;
    public OnItemClickListener mItemClickListener;
    // Index of "_id" in mCursor, -1 when there is no cursor or no such column.
    private int mRowIdColumn = -1;

    public AbstractCursorAdapter(Cursor cursor) {
        mCursor = cursor;
        mRowIdColumn = idColumn(cursor);
    }

    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public int getItemCount() {
        return (mCursor == null || mCursor.isClosed()) ? 0 : mCursor.getCount();
    }

    /**
     * The row's "_id"; a cursor without that column falls back to the position.
     */
    @Override
    public long getItemId(int position) {
        if (mCursor == null || mCursor.isClosed() || !mCursor.moveToPosition(position)) return RecyclerView.NO_ID;
        return mRowIdColumn >= 0 ? mCursor.getLong(mRowIdColumn) : position;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (mCursor == null || !mCursor.moveToPosition(position)) {
            throw new IllegalStateException(TAG + ": cannot move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    /**
     * Replaces the cursor and closes the old one.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) old.close();
    }

    /**
     * Replaces the cursor and returns the old one, not closed (null when the same cursor is passed).
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) return null;
        Cursor old = mCursor;
        mCursor = newCursor;
        mRowIdColumn = idColumn(newCursor);
        notifyDataSetChanged();
        return old;
    }

    private static int idColumn(Cursor cursor) {
        return (cursor == null || cursor.isClosed()) ? -1 : cursor.getColumnIndex("_id");
    }
}
