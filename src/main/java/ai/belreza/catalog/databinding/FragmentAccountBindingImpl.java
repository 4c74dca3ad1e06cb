/*
 * Turns the inflated account layout into a typed FragmentAccountBinding. sViewsWithIds tells
 * mapBindings which array slot each view with an id goes into, the private constructor casts those
 * slots into the superclass fields, and the root is then tagged with this binding. The only state
 * is mDirtyFlags, guarded by this object's lock: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reads it, and executeBindings clears it.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for the account screen. It has no variables, so binding only clears its
 * dirty flag. The toolbar is not bound; setupActionBar finds it by id.
 */
public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    /**
     * Shared by all instances and filled once when the class loads. Each key is a view id and each
     * value is the slot that view lands in, which must stay below the 21 slots asked for below.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the CoordinatorLayout root; the ids fill slots 1 to 20 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activation_card, 1);
        sViewsWithIds.put(R.id.retrimite_bt, 2);
        sViewsWithIds.put(R.id.comenzi_desfasurare, 3);
        sViewsWithIds.put(R.id.comenzi_anterioare, 4);
        sViewsWithIds.put(R.id.comenzi_anulate, 5);
        sViewsWithIds.put(R.id.adrese_livrare, 6);
        sViewsWithIds.put(R.id.adrese_facturare, 7);
        sViewsWithIds.put(R.id.surname_til, 8);
        sViewsWithIds.put(R.id.surname_et, 9);
        sViewsWithIds.put(R.id.name_til, 10);
        sViewsWithIds.put(R.id.name_et, 11);
        sViewsWithIds.put(R.id.phone_til, 12);
        sViewsWithIds.put(R.id.phone_et, 13);
        sViewsWithIds.put(R.id.email_et, 14);
        sViewsWithIds.put(R.id.save_profile_bt, 15);
        sViewsWithIds.put(R.id.pwd_til, 16);
        sViewsWithIds.put(R.id.pwd_et, 17);
        sViewsWithIds.put(R.id.pwd2_til, 18);
        sViewsWithIds.put(R.id.pwd2_et, 19);
        sViewsWithIds.put(R.id.save_pwd_bt, 20);
    }

    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root's slot 0 plus the 20 mapped ids; null means the layout has no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the count of observable local fields. The casts follow the superclass
        // constructor's parameter order, not slot order, so slot 7 (adrese_facturare) is passed
        // before slot 6 (adrese_livrare). A view of another type in a slot fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            );
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so a later lookup of the root's
        // binding returns this instance.
        root.setTag(R.id.dataBinding, this);
        // Marks the layout dirty and requests a bind pass right away, without waiting for a
        // caller.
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
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and only
     * executeBindings brings it to 0, the sole value hasPendingBindings reads as idle.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
