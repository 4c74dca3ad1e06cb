/*
 * Binds a layout whose slot 1 container holds two included layouts, with no variables of its own.
 * mapBindings fills a 7-slot array using sIncludes and sViewsWithIds. The private constructor
 * casts the slots, attaches the two nested bindings and marks everything dirty. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding first, then on detaliiMagazin
 * and checkoutMagazin in that order, so one call on the outer binding keeps all three in step.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSubmitOrderBindingImpl extends FragmentSubmitOrderBinding {

    /**
     * The view in slot 1 contains include_checkout_detalii_magazin, bound into slot 2, and
     * include_checkout_plata_magazin, bound into slot 3. The 7 matches the array size passed to
     * mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"include_checkout_detalii_magazin", "include_checkout_plata_magazin"},
            new int[] {2, 3},
            new int[] {R.layout.include_checkout_detalii_magazin,
                R.layout.include_checkout_plata_magazin});
        // Slots 4 to 6 hold views found by id. Slots 0 and 1 are the tagged root and container,
        // giving 7 in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.finalizare_bt, 5);
        sViewsWithIds.put(R.id.disclamer, 6);
    }

    public FragmentSubmitOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSubmitOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, one per nested binding, which reserves flag bits 0x1 and 0x2.
        super(bindingComponent, root, 2
            , (ai.belreza.catalog.databinding.IncludeCheckoutPlataMagazinBinding) bindings[3]
            , (ai.belreza.catalog.databinding.IncludeCheckoutDetaliiMagazinBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            );
        // Attaches each nested binding to this one so it follows this binding's lifecycle owner
        // and rebinding.
        setContainedBinding(this.checkoutMagazin);
        setContainedBinding(this.detaliiMagazin);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, the first bit past the two reserved by the local field count, and
                // means a full rebind.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too; otherwise their own flags would stay clear and the
        // next pass would not rebind their views in full.
        detaliiMagazin.invalidateAll();
        checkoutMagazin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, so callers need only ask the outer binding.
        if (detaliiMagazin.hasPendingBindings()) {
            return true;
        }
        if (checkoutMagazin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each child's pass inside this one, in the same order as invalidateAll.
        executeBindingsOn(detaliiMagazin);
        executeBindingsOn(checkoutMagazin);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
