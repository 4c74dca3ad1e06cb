/*
 * Binds the login layout's views to FragmentLoginBinding. A static table gives 22 view ids the
 * slots 1 to 22, and the public constructor has the library's mapBindings fill a 23-slot array
 * from the root's view tree. The private constructor then casts each slot and hands it to the
 * superclass. The three overrides share mDirtyFlags and lock on the instance to read or write it:
 * invalidateAll sets a bit and asks for a rebind, hasPendingBindings reports whether any bit is
 * set, and executeBindings clears the flags without touching a view.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array. Each slot number is
        // unique, and the largest is 22, which is why 23 slots are allocated below. Example:
        // R.id.email_et maps to 8, so the email edit text arrives as bindings[8].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_fields, 1);
        sViewsWithIds.put(R.id.name_fields, 2);
        sViewsWithIds.put(R.id.surname_til, 3);
        sViewsWithIds.put(R.id.surname_et, 4);
        sViewsWithIds.put(R.id.name_til, 5);
        sViewsWithIds.put(R.id.name_et, 6);
        sViewsWithIds.put(R.id.email_til, 7);
        sViewsWithIds.put(R.id.email_et, 8);
        sViewsWithIds.put(R.id.phone_til, 9);
        sViewsWithIds.put(R.id.phone_et, 10);
        sViewsWithIds.put(R.id.pwd_til, 11);
        sViewsWithIds.put(R.id.pwd_et, 12);
        sViewsWithIds.put(R.id.pwd2_til, 13);
        sViewsWithIds.put(R.id.pwd2_et, 14);
        sViewsWithIds.put(R.id.agreements_container, 15);
        sViewsWithIds.put(R.id.introduction, 16);
        sViewsWithIds.put(R.id.checkbox_holder, 17);
        sViewsWithIds.put(R.id.summary, 18);
        sViewsWithIds.put(R.id.email_password_buttons, 19);
        sViewsWithIds.put(R.id.login_bt, 20);
        sViewsWithIds.put(R.id.register_bt, 21);
        sViewsWithIds.put(R.id.recover_bt, 22);
    }

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing here is observed. Arguments follow the
        // superclass's parameter order, not slot order, so a change to the table means matching
        // both the index and the cast here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // Tagging the root under R.id.dataBinding lets this binding be looked up from the view
        // later, and invalidateAll then queues the first pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones, and the constructor's call to invalidateAll
                // narrows it to 0x1, the only bit this binding uses.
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

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
