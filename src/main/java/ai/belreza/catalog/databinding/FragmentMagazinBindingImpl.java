/*
 * Builds a FragmentMagazinBinding from an inflated root. A static table gives 22 view ids the
 * slots 1 to 22, the public constructor has mapBindings fill a 23-slot array from the view tree,
 * and the private constructor casts the slots into the superclass's fields. No expressions are
 * bound, so the dirty-flag methods only track whether a rebind was asked for. invalidateAll sets
 * bit 0x1 and schedules a rebind, hasPendingBindings tests for a nonzero value, and
 * executeBindings clears it.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMagazinBindingImpl extends FragmentMagazinBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay unique and below the array size passed to mapBindings. For
        // example, R.id.harta_bt takes 22, the highest slot, which is why that size is 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_progress_bar, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.adresa, 3);
        sViewsWithIds.put(R.id.program_1, 4);
        sViewsWithIds.put(R.id.program_2, 5);
        sViewsWithIds.put(R.id.program_3, 6);
        sViewsWithIds.put(R.id.program_4, 7);
        sViewsWithIds.put(R.id.program_5, 8);
        sViewsWithIds.put(R.id.program_6, 9);
        sViewsWithIds.put(R.id.program_7, 10);
        sViewsWithIds.put(R.id.program_8, 11);
        sViewsWithIds.put(R.id.tel_bt, 12);
        sViewsWithIds.put(R.id.manager_progress_bar, 13);
        sViewsWithIds.put(R.id.manager_image, 14);
        sViewsWithIds.put(R.id.director, 15);
        sViewsWithIds.put(R.id.fax_label, 16);
        sViewsWithIds.put(R.id.fax, 17);
        sViewsWithIds.put(R.id.email_label, 18);
        sViewsWithIds.put(R.id.email_bt, 19);
        sViewsWithIds.put(R.id.map_progress_bar, 20);
        sViewsWithIds.put(R.id.store_map_image, 21);
        sViewsWithIds.put(R.id.harta_bt, 22);
    }

    public FragmentMagazinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private FragmentMagazinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields. The casts follow the
        // superclass's parameter order, so bindings[3] fills adresa first, and bindings[12], the
        // tel_bt slot, comes last as telBt.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.Button) bindings[12]
            );
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // Registering this binding on the root under R.id.dataBinding lets it be found from the
        // view later, and the trailing invalidateAll queues the first bind.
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
            // The flag is read under the same lock that invalidateAll and executeBindings hold
            // when they write it, so this check sees their latest value.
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
