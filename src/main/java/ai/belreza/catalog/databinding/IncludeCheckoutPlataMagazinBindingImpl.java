/*
 * Maps the pay-in-store card layout into IncludeCheckoutPlataMagazinBinding. mapBindings fills
 * eight slots from the root and sViewsWithIds. The private constructor hands the cast views to the
 * superclass, tags the root with this binding and schedules a bind. After that, only mDirtyFlags
 * changes, under this object's lock.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for the pay-in-store checkout card. There are no variables, so binding
 * only clears its dirty flag.
 */
public class IncludeCheckoutPlataMagazinBindingImpl extends IncludeCheckoutPlataMagazinBinding {

    /**
     * Each value is the slot for that id; the largest, 7, must stay below the slot count of 8.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the CardView root; the ids fill slots 1 to 7 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order_info, 1);
        sViewsWithIds.put(R.id.pdate_til, 2);
        sViewsWithIds.put(R.id.pdate_et, 3);
        sViewsWithIds.put(R.id.pdate_bt, 4);
        sViewsWithIds.put(R.id.pinterval_til, 5);
        sViewsWithIds.put(R.id.pinterval_et, 6);
        sViewsWithIds.put(R.id.pinterval_bt, 7);
    }

    public IncludeCheckoutPlataMagazinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private IncludeCheckoutPlataMagazinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's parameter order, so the date views come out as slots 4, 3
        // and 2 and the interval views as 7, 6 and 5. The two overlay slots are cast only to View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.view.View) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 0x1 and requests a rebind, so the first bind pass happens without a
        // caller asking.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings take for their
            // writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id and value are accepted, nothing is stored, and
        // true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables are bound here, so a rebind only clears the flags.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
