package ai.belreza.catalog.ui.produs;

import ai.belreza.catalog.R;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ngl.recyclerView.AbstractCursorAdapter;

/**
 * Shows one stock row per cursor row. Column 1 is the name, column 2 the quantity and column 3
 * its unit.
 */
public class StocAdapter extends AbstractCursorAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name_tv;
        public final TextView stoc_tv;
        public final TextView counter;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name);
            stoc_tv = itemView.findViewById(R.id.stoc);
            counter = itemView.findViewById(R.id.counter);
        }
    }

    public StocAdapter(Cursor cursor) {
        super(cursor);
        TAG = StocAdapter.class.getSimpleName();
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stoc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        StocAdapter.ViewHolder view = (ViewHolder) holder;
        view.name_tv.setText(cursor.getString(1));
        int c = cursor.getInt(2);
        // A quantity of zero or less shows the stoc label instead of the counter. A quantity of 5
        // in the unit of column 3 shows, for example, "5 buc".
        if (c < 1) {
            view.stoc_tv.setVisibility(View.VISIBLE);
            view.counter.setVisibility(View.GONE);
        } else {
            view.counter.setText(c + " " + cursor.getString(3));
            view.counter.setVisibility(View.VISIBLE);
            view.stoc_tv.setVisibility(View.GONE);
        }
    }

}
