/*
 * Fills a FragmentProdusBinding from a layout with two includes. loading_view is nested in the
 * root at slot 0, include_detalii_produs is nested in the LinearLayout at slot 1, and twelve
 * mapped ids take slots 4 to 15, for a 16-slot array. The loading include's binding is held in
 * this class's own mboundView01 field. Both nested bindings are linked to this one, so
 * invalidation, pending checks and execution run on this binding's flags and then on detalii and
 * mboundView01.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentProdusBindingImpl extends FragmentProdusBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The first argument of setIncludes is the slot of the enclosing view. Slot 0, the root,
        // includes loading_view as bindings[3], and slot 1 includes include_detalii_produs as
        // bindings[2].
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"loading_view"},
            new int[] {3},
            new int[] {R.layout.loading_view});
        sIncludes.setIncludes(1, 
            new String[] {"include_detalii_produs"},
            new int[] {2},
            new int[] {R.layout.include_detalii_produs});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.upper_pane, 5);
        sViewsWithIds.put(R.id.img_frame, 6);
        sViewsWithIds.put(R.id.image_progress_bar, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.img_slider_frame, 9);
        sViewsWithIds.put(R.id.pager, 10);
        sViewsWithIds.put(R.id.indicator, 11);
        sViewsWithIds.put(R.id.fav_bt, 12);
        sViewsWithIds.put(R.id.product_name, 13);
        sViewsWithIds.put(R.id.brico_code, 14);
        sViewsWithIds.put(R.id.ean_code, 15);
    }
    /**
     * Binding of the loading_view include, read from bindings[3]. It is final and set once in the
     * private constructor.
     */
    public final ai.belreza.catalog.databinding.LoadingViewBinding mboundView01;

    public FragmentProdusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentProdusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1. Slot numbers come from the table above, so bindings[14] is
        // the brico_code view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[14]
            , (ai.belreza.catalog.databinding.IncludeDetaliiProdusBinding) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (me.relex.circleindicator.CircleIndicator) bindings[11]
            , null
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        ViewDataBinding detalii = this.detalii;
        if (detalii != null) {
            detalii.mContainingBinding = this;
        }
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // Linking mboundView01 back to this binding means a rebind asked for from the include is
        // handled by the outer binding. The null check covers the case where mapBindings put
        // nothing in slot 3.
        this.mboundView01 = (ai.belreza.catalog.databinding.LoadingViewBinding) bindings[3];
        if (this.mboundView01 != null) {
            this.mboundView01.mContainingBinding = this;
        }
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's own bit, one above the single local field. Both nested
                // bindings are invalidated before the outer rebind is requested.
                mDirtyFlags = 0x2L;
        }
        detalii.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detalii.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        // Flags are cleared under the lock before the nested passes run, so an invalidation made
        // during those passes sets a fresh bit rather than being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        detalii.executeBindingsInternal();
        mboundView01.executeBindingsInternal();
    }
}
