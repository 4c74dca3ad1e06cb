/*
 * Binds the layout with no variables or expressions. The public constructor has mapBindings walk
 * the root and fill a 19-slot array: slot 0 is the root scroll view and slots 1 to 18 are the
 * views whose ids appear in sViewsWithIds. The private constructor casts each slot to its view
 * type and hands it to the abstract parent. mDirtyFlags, guarded by synchronized(this), records
 * only whether a pass is due: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentProdusTabSumarBindingImpl extends FragmentProdusTabSumarBinding {

    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.pret_1 goes to slot
     * 6, which the private constructor casts to TextView and passes as pret1. Changing a slot here
     * requires changing the matching cast below.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_name, 1);
        sViewsWithIds.put(R.id.ean_code, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.garantie, 4);
        sViewsWithIds.put(R.id.promo, 5);
        sViewsWithIds.put(R.id.pret_1, 6);
        sViewsWithIds.put(R.id.um_1, 7);
        sViewsWithIds.put(R.id.pret_2, 8);
        sViewsWithIds.put(R.id.disponibile_label, 9);
        sViewsWithIds.put(R.id.disponibile, 10);
        sViewsWithIds.put(R.id.rezervate, 11);
        sViewsWithIds.put(R.id.stoc_buttons, 12);
        sViewsWithIds.put(R.id.schimba_bt, 13);
        sViewsWithIds.put(R.id.cart_bt, 14);
        sViewsWithIds.put(R.id.promo_info, 15);
        sViewsWithIds.put(R.id.disclamer, 16);
        sViewsWithIds.put(R.id.disclamer_stoc, 17);
        sViewsWithIds.put(R.id.short_description, 18);
    }

    public FragmentProdusTabSumarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root plus the 18 ids above. null means the layout has no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private FragmentProdusTabSumarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because no observable values are bound. Arguments follow the parent's
        // parameter order, so slots are read out of sequence, starting with slot 14 for cartBt.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag that marked the root for mapBindings, so the view's plain tag no longer
        // carries binding data.
        this.scrollView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        // Runs last, after every field is assigned, and replaces the all-ones initial mDirtyFlags
        // with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is bit 0, the first bit after zero local-field bits, and stands for a full
                // rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here.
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
        // Returns true for any variable id and stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change here never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass. Afterward hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all 64 bits set. Field initializers run after super returns but before the rest
     * of the constructor body, so the constructor's invalidateAll then overwrites this with 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
