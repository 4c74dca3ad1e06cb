/*
 * Builds a FragmentProdus2Binding whose root, slot 0, holds two included layouts; their bindings
 * take slots 1 and 2, and three more ids take slots 3 to 5, which gives a 6-slot array. After
 * construction the outer binding fans out to the nested ones. invalidateAll, hasPendingBindings
 * and executeBindings each act on this binding's own flags first and then on appbar and
 * loadingView.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentProdus2BindingImpl extends FragmentProdus2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // setIncludes(0, ...) attaches the includes to the view in slot 0. The names, the slots
        // {1, 2} and the layout resources line up by position, so app_bar_collapsing_gallery
        // becomes bindings[1].
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_collapsing_gallery", "loading_view"},
            new int[] {1, 2},
            new int[] {R.layout.app_bar_collapsing_gallery,
                R.layout.loading_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }

    public FragmentProdus2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentProdus2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ai.belreza.catalog.databinding.AppBarCollapsingGalleryBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (ai.belreza.catalog.databinding.LoadingViewBinding) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        // Setting mContainingBinding ties each nested binding to this one, so a rebind asked for
        // inside an include is routed through the outer binding.
        ViewDataBinding appbar = this.appbar;
        if (appbar != null) {
            appbar.mContainingBinding = this;
        }
        ViewDataBinding loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.mContainingBinding = this;
        }
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Two local fields are passed to super, so this binding's own bit is 0x4. The
                // nested bindings are invalidated before the outer rebind is requested.
                mDirtyFlags = 0x4L;
        }
        appbar.invalidateAll();
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        appbar.executeBindingsInternal();
        loadingView.executeBindingsInternal();
    }
}
