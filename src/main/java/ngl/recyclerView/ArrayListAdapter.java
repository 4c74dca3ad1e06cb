package ngl.recyclerView;

import java.util.ArrayList;

import ai.belreza.catalog.ui.base.list.AdapterItem;
import ai.belreza.catalog.ui.base.list.ListAdapter;

/**
 * Adapter over a list of AdapterItems; each item's getType() is its view type.
 */
public abstract class ArrayListAdapter extends ListAdapter<ArrayList<AdapterItem>> {

    public ArrayListAdapter(ArrayList<AdapterItem> dataset) {
        super(dataset);
        mDataset = dataset;
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataset.get(position).getType();
    }
}
