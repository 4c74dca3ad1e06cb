/*
 * Binds a cursor of stores to list rows. Each row shows the word magazin followed by the store
 * name from column 1, in upper case, bold and black. Each row's view holder forwards taps to the
 * adapter's mItemClickListener with the row position, and a tap does nothing while no listener is
 * set.
 */
package ai.belreza.catalog.ui.magazine;

import ai.belreza.catalog.R;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ngl.recyclerView.AbstractCursorAdapter;

public class MagazineAdapter extends AbstractCursorAdapter {

    public MagazineAdapter(Cursor cursor) {
        super(cursor);
        TAG = "MagazineAdapter";
        setHasStableIds(true);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name_tv;

        public ViewHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {

        ViewHolder mViewholder = (ViewHolder) holder;

        // The spans start after the plain prefix. For the name Centru the text is "magazin
        // CENTRU", and both spans cover characters 8 to 14, so only the name is bold and black.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String NAME = cursor.getString(1);
        stringBuilder.append("magazin ");
        int colorStart = stringBuilder.length();
        stringBuilder.append(NAME.toUpperCase());
        stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), colorStart, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), colorStart, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mViewholder.name_tv.setText(stringBuilder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from list_item_magazin without attaching to the parent, because
        // RecyclerView adds them itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_magazin, parent, false);
        return new ViewHolder(v);
    }

}
