/*
 * Maps include_detalii_produs into IncludeDetaliiProdusBinding. mapBindings walks the root once,
 * putting the root in slot 0 and each view listed in sViewsWithIds in its slot. The private
 * constructor then casts the 20 slots into the superclass's fields, clears the root's tag, stores
 * itself on the root and asks for a first bind. After that, the instance only toggles mDirtyFlags
 * under its own lock.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for include_detalii_produs. The layout declares no variables, so a bind pass
 * only clears the dirty flag.
 */
public class IncludeDetaliiProdusBindingImpl extends IncludeDetaliiProdusBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, lower_pane, found by its tag; the ids take slots 1 to 19, so there
        // are 20 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.garantie, 2);
        sViewsWithIds.put(R.id.promo, 3);
        sViewsWithIds.put(R.id.promo_info, 4);
        sViewsWithIds.put(R.id.pret_1, 5);
        sViewsWithIds.put(R.id.um_1, 6);
        sViewsWithIds.put(R.id.pret_2, 7);
        sViewsWithIds.put(R.id.disponibile_label, 8);
        sViewsWithIds.put(R.id.disponibile, 9);
        sViewsWithIds.put(R.id.rezervate, 10);
        sViewsWithIds.put(R.id.stoc_buttons, 11);
        sViewsWithIds.put(R.id.stoc_bt, 12);
        sViewsWithIds.put(R.id.schimba_bt, 13);
        sViewsWithIds.put(R.id.cart_bt, 14);
        sViewsWithIds.put(R.id.disclamer_stoc, 15);
        sViewsWithIds.put(R.id.short_description, 16);
        sViewsWithIds.put(R.id.long_description, 17);
        sViewsWithIds.put(R.id.more_bt, 18);
        sViewsWithIds.put(R.id.disclamer, 19);
    }

    public IncludeDetaliiProdusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the largest mapped slot, 19, plus one; null means the layout has no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private IncludeDetaliiProdusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 means no observable fields. The casts follow the superclass's alphabetical
        // parameters, not slot order: cartBt is slot 14, disclamer is 19 and disclamerStoc is 15,
        // while lowerPane takes slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag the root carried for mapping; lowerPane already holds bindings[0], so
        // this reaches the same view.
        this.lowerPane.setTag(null);
        // Stores this binding on the root, so a lookup of the root's binding returns this instance
        // rather than making a new one.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No local fields, so bit 0x1 is the whole-layout flag.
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
        // No variables exist, so true comes back for any id and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones and is reset to 0x1 by the constructor; only executeBindings brings it to
     * 0.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
