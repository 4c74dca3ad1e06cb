/*
 * Binds the four-input checkout layout without variables of its own. mapBindings fills a 20-slot
 * array from sIncludes and sViewsWithIds. The private constructor casts each slot to the parent's
 * parameter types, attaches the two included bindings and marks everything dirty. The dirty flag
 * and the two children move together: invalidateAll marks all three, hasPendingBindings reports
 * true if any is pending, and executeBindings clears this binding then binds detaliiMagazin and
 * checkoutMagazin in turn.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSubmitOrderNoAccountBindingImpl extends FragmentSubmitOrderNoAccountBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 slots in all: 0 is the root, 1 the container holding the includes, 2 and 3 the nested
        // bindings, and 4 to 19 the id-mapped views below. This size must equal the count passed
        // to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"include_checkout_detalii_magazin", "include_checkout_plata_magazin"},
            new int[] {2, 3},
            new int[] {R.layout.include_checkout_detalii_magazin,
                R.layout.include_checkout_plata_magazin});
        // Ids map to slots 4 through 19 in layout order. For example, R.id.email_et goes to slot
        // 13, which the constructor casts to TextInputEditText and passes as emailEt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.name_fields, 5);
        sViewsWithIds.put(R.id.surname_til, 6);
        sViewsWithIds.put(R.id.surname_et, 7);
        sViewsWithIds.put(R.id.name_til, 8);
        sViewsWithIds.put(R.id.name_et, 9);
        sViewsWithIds.put(R.id.phone_til, 10);
        sViewsWithIds.put(R.id.phone_et, 11);
        sViewsWithIds.put(R.id.email_til, 12);
        sViewsWithIds.put(R.id.email_et, 13);
        sViewsWithIds.put(R.id.checkbox_card, 14);
        sViewsWithIds.put(R.id.introduction, 15);
        sViewsWithIds.put(R.id.checkbox_holder, 16);
        sViewsWithIds.put(R.id.summary, 17);
        sViewsWithIds.put(R.id.finalizare_bt, 18);
        sViewsWithIds.put(R.id.disclamer, 19);
    }

    public FragmentSubmitOrderNoAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSubmitOrderNoAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, one per nested binding, reserve flag bits 0x1 and 0x2. Slot 14 is read
        // first because checkboxCard leads the parent's alphabetical parameter list.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (ai.belreza.catalog.databinding.IncludeCheckoutPlataMagazinBinding) bindings[3]
            , (ai.belreza.catalog.databinding.IncludeCheckoutDetaliiMagazinBinding) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        // Links both nested bindings to this one so lifecycle and rebinding pass down to them.
        setContainedBinding(this.checkoutMagazin);
        setContainedBinding(this.detaliiMagazin);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        // Lets the binding be recovered from the root view through R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        // Called after setup, so a first pass is scheduled for this layout and both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sets bit 2, past the two bits for local fields. Any nonzero value means
                // pending.
                mDirtyFlags = 0x4L;
        }
        // The children are marked too, so their next pass binds in full.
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
        // Checks the children after its own flag, so one query on the outer binding covers all
        // three.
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
        // Returns true for every id while storing nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The children run inside this pass after the flags are cleared, detaliiMagazin first.
        executeBindingsOn(detaliiMagazin);
        executeBindingsOn(checkoutMagazin);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
