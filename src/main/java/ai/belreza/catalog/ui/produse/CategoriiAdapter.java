/*
 * Binds rows of a category cursor to a staggered grid, choosing the layout per row from the
 * integer in column 3: the value 4 gets a full-width header card and any other value gets a
 * category card. getItemViewType reads that column, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder loads the image from column 2 and, for category cards, the name
 * from column 1. Clicks on category cards are passed to the adapter's mItemClickListener with the
 * image view and the position. Header cards have no click handling.
 */
package ai.belreza.catalog.ui.produse;

import ai.belreza.catalog.R;
import ai.belreza.catalog.util.Utils;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ngl.recyclerView.AbstractCursorAdapter;

public class CategoriiAdapter extends AbstractCursorAdapter<RecyclerView.ViewHolder> {


    public CategoriiAdapter(Cursor cursor) {
        super( cursor);
        TAG = CategoriiAdapter.class.getSimpleName();
        setHasStableIds(true);

    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        return super.swapCursor(cursor);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // swapCursor hands back the previous cursor, which is closed here so replacing the data
        // does not leave it open. A null old cursor, as on the first load, is skipped.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Moves the shared adapter cursor to the row. If the move fails, the row falls back to
        // type 0, which onCreateViewHolder treats as an ordinary category card.
        if (mCursor.moveToPosition(position)) {
            return mCursor.getInt(3);
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only type 4 gets the header layout. Every other value, including the 0 fallback and 6,
        // shares the category card.
        if (viewType == 4) {
            View v=LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_header, parent, false);
            HeaderViewHolder hvh = new HeaderViewHolder(v);

            return hvh;
        }else {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_categorie_dark, parent, false);
            return new ViewHolder(v);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {

        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;

            final String image_url = cursor.getString(2);
            // The spinner is shown before each load so a recycled holder does not keep the
            // previous row's state; Utils.loadImage receives the bar together with the image.
            holder.progress_bar.setVisibility(View.VISIBLE);
            DisplayMetrics metrics = holder.image.getContext().getResources().getDisplayMetrics();
            // Category images are requested at half the screen size, for example 540 by 1170
            // pixels on a 1080 by 2340 display. The header below asks for the full screen size.
            int width = metrics.widthPixels / 2;
            int height = metrics.heightPixels / 2;

            Utils.loadImage(image_url, holder.image, holder.progress_bar, width, height);
            final String name = cursor.getString(1);
            final int item_type = cursor.getInt(3);

            // The name is hidden when it is empty or when the row's type is 6, so those cards show
            // only their image. Setting VISIBLE explicitly restores the name on recycled holders.
            if (!TextUtils.isEmpty(name) && item_type != 6) {
                holder.name_tv.setVisibility(View.VISIBLE);
                holder.name_tv.setText(name);
            } else {
                holder.name_tv.setVisibility(View.GONE);
            }
        }else if (viewHolder instanceof HeaderViewHolder){
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

            final String image_url = cursor.getString(2);
            holder.progress_bar.setVisibility(View.VISIBLE);
            DisplayMetrics metrics = holder.image.getContext().getResources().getDisplayMetrics();
            int width =  metrics.widthPixels ;
            int height =  metrics.heightPixels ;

            Utils.loadImage(image_url, holder.image, holder.progress_bar, width, height);

        }

    }

    /**
     * Non-static so the click handler can reach the enclosing adapter's mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final ProgressBar progress_bar;
        public final TextView name_tv;

        public ViewHolder(@NonNull View view) {
            super(view);
            // The child views are looked up inside the card_view FrameLayout of the inflated card,
            // not directly on the root view.
            FrameLayout fr_layout = view.findViewById(R.id.card_view);
            image = fr_layout.findViewById(R.id.image);
            name_tv = fr_layout.findViewById(R.id.name);
            progress_bar = fr_layout.findViewById(R.id.progress_bar);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored. The listener gets the image view rather
            // than the whole card.
            if ((mItemClickListener != null)) {

                mItemClickListener.onItemClick(image,getPosition());

            }

        }
    }

    /**
     * Holder for type 4 rows, with only an image and a spinner, no name and no click handling. It
     * is static because it never reads adapter state.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        public final ImageView image;
        public final ProgressBar progress_bar;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            progress_bar = view.findViewById(R.id.progress_bar);

            // the header spans all columns of the grid
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            // Replaces the params that came from inflation, so the width MATCH_PARENT and the
            // WRAP_CONTENT height set here apply regardless of the layout file.
            view.setLayoutParams(params);
        }
    }

}
