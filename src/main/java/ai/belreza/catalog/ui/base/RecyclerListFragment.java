/*
 * Base for lists not backed by a cursor. It inflates the shared recycler layout, installs the
 * toolbar with the back arrow, binds the empty-state views and progress bar, and gives the
 * RecyclerView the subclass's layout manager. The adapter is attached by subclasses.
 */
package ai.belreza.catalog.ui.base;

import ai.belreza.catalog.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListFragment extends BaseFragment{
    public RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        // hasParent true asks the drawer helper to show the arrow when the host is HomeActivity.
        setupActionBar(v, true);

        emptyView = v.findViewById(R.id.empty_view);
        empty_title = emptyView.findViewById(R.id.empty_title);
        empty_body = emptyView.findViewById(R.id.empty_body);
        empty_image = emptyView.findViewById(R.id.empty_image);
        progressBar = v.findViewById(R.id.progressBar);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(getLayoutManger());

        // Default empty-state image, replaced when showEmptyScreen sets empty_view_image.
        empty_image.setImageResource(R.drawable.vector_empty_wishlist);
        return v;
    }

    public abstract RecyclerView.LayoutManager getLayoutManger();
}
