/*
 * Base for the product tabs. On creation each tab gets the ProdusViewModel scoped to the host
 * activity, so every tab in that activity shares one instance, its cursors and its product fields.
 */
package ai.belreza.catalog.ui.produs2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseProductTab extends Fragment {
    public String TAG = getClass().getSimpleName();
    public String empty_view_title;
    public String empty_view_body;
    public ProdusViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get a reference to the ViewModel for this screen
        mViewModel = new ViewModelProvider(requireActivity()).get(ProdusViewModel.class);
    }
}
