/*
 * Binds the included layout whose root card view is slot 0 and whose ten text views fill slots 1
 * to 10, with no variables or expressions. The private constructor casts each slot into the
 * parent's parameter order and schedules a pass. The flag then only records whether that pass is
 * still due, which outer bindings query through hasPendingBindings and clear through
 * executeBindingsOn.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncludeCheckoutDetaliiMagazinBindingImpl extends IncludeCheckoutDetaliiMagazinBinding {

    /**
     * Ids map to slots in layout order: nume_magazin to 1, adresa to 2, and program_1 through
     * program_8 to slots 3 through 10.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nume_magazin, 1);
        sViewsWithIds.put(R.id.adresa, 2);
        sViewsWithIds.put(R.id.program_1, 3);
        sViewsWithIds.put(R.id.program_2, 4);
        sViewsWithIds.put(R.id.program_3, 5);
        sViewsWithIds.put(R.id.program_4, 6);
        sViewsWithIds.put(R.id.program_5, 7);
        sViewsWithIds.put(R.id.program_6, 8);
        sViewsWithIds.put(R.id.program_7, 9);
        sViewsWithIds.put(R.id.program_8, 10);
    }

    public IncludeCheckoutDetaliiMagazinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root card plus the ten ids. null because nothing is included here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private IncludeCheckoutDetaliiMagazinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so the flag for a full rebind uses bit 0, 0x1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be recovered from the view, including when
        // this layout is reached as an include.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Outer bindings call this from their own invalidateAll, so the flag is set
                // whenever the parent is invalidated.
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
        boolean variableSet = true;
        // Returns true for any id, with nothing stored.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view changes.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
