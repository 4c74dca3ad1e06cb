/*
 * Base RecyclerView adapter with a public dataset of type D and a listener that receives only the
 * clicked item's position.
 */
package ai.belreza.catalog.ui.base.list;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListAdapter<D>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public D mDataset = null;
    public OnItemClickListener mItemClickListener;

    public ListAdapter(D dataset) {

    }
}
