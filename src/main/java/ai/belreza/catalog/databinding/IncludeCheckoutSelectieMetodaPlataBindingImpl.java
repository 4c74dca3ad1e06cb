/*
 * Binds the payment method include, whose only mapped view is its LinearLayout root. With an empty
 * id map and a single slot, the constructor passes no views to the superclass. It clears the
 * root's tag, stores itself on the root and schedules a bind, and the bind pass only resets
 * mDirtyFlags.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for the payment method include. No screen includes it yet.
 */
public class IncludeCheckoutSelectieMetodaPlataBindingImpl extends IncludeCheckoutSelectieMetodaPlataBinding {

    /**
     * An empty map, not null: there are no ids to place.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the LinearLayout root, in slot 0, is bound.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    public IncludeCheckoutSelectieMetodaPlataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    private IncludeCheckoutSelectieMetodaPlataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields and no view arguments, matching the superclass constructor.
        super(bindingComponent, root, 0
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every call without storing the value, since the layout has no
        // variables.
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
