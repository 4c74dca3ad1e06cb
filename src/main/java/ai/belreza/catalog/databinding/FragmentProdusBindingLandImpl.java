/*
 * Fills a FragmentProdusBinding from the second layout variant, using a 17-slot array.
 * include_detalii_produs is nested in slot 1 as bindings[3], an empty_view include sits inside
 * slot 2 as bindings[4], and twelve ids map to slots 5 to 16. In this variant the FrameLayout in
 * slot 2 becomes loadingView, and the empty_view binding is kept in mboundView2. Both nested
 * bindings are linked to this one and follow it through invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentProdusBindingLandImpl extends FragmentProdusBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id slot is one higher than in FragmentProdusBindingImpl, because slot 2 is now a
        // tagged view and slots 3 and 4 hold the include bindings. For example, R.id.ean_code
        // moves from 15 to 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"include_detalii_produs"},
            new int[] {3},
            new int[] {R.layout.include_detalii_produs});
        sIncludes.setIncludes(2, 
            new String[] {"empty_view"},
            new int[] {4},
            new int[] {R.layout.empty_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.upper_pane, 6);
        sViewsWithIds.put(R.id.img_frame, 7);
        sViewsWithIds.put(R.id.image_progress_bar, 8);
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.img_slider_frame, 10);
        sViewsWithIds.put(R.id.pager, 11);
        sViewsWithIds.put(R.id.indicator, 12);
        sViewsWithIds.put(R.id.fav_bt, 13);
        sViewsWithIds.put(R.id.product_name, 14);
        sViewsWithIds.put(R.id.brico_code, 15);
        sViewsWithIds.put(R.id.ean_code, 16);
    }
    /**
     * Binding of the empty_view include, read from bindings[4]. It is final and set once in the
     * private constructor.
     */
    public final ai.belreza.catalog.databinding.EmptyViewBinding mboundView2;

    public FragmentProdusBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentProdusBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (ai.belreza.catalog.databinding.IncludeDetaliiProdusBinding) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (me.relex.circleindicator.CircleIndicator) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        ViewDataBinding detalii = this.detalii;
        if (detalii != null) {
            detalii.mContainingBinding = this;
        }
        // Clearing the tags on loadingView and on the views in slots 0 and 1 removes the markers
        // that mapBindings used to find them, now that they have been collected.
        this.loadingView.setTag(null);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        this.mboundView2 = (ai.belreza.catalog.databinding.EmptyViewBinding) bindings[4];
        if (this.mboundView2 != null) {
            this.mboundView2.mContainingBinding = this;
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding's own bit is 0x2, one above the single local field. Each nested
                // binding gets its own invalidateAll before the outer rebind is requested.
                mDirtyFlags = 0x2L;
        }
        detalii.invalidateAll();
        mboundView2.invalidateAll();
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
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Own flags are cleared first, so an invalidation raised while detalii or mboundView2
            // execute sets a new bit that hasPendingBindings will still report.
            mDirtyFlags = 0;
        }
        detalii.executeBindingsInternal();
        mboundView2.executeBindingsInternal();
    }
}
