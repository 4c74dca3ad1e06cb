/*
 * Binds the loading cover, whose FrameLayout root includes empty_view without an id. sIncludes
 * tells mapBindings to bind that include and store its binding in slot 1. The constructor keeps
 * that binding as mboundView01 and registers it as a contained binding. Each dirty-flag step then
 * reaches the include as well: invalidateAll invalidates it, hasPendingBindings asks it, and
 * executeBindings runs its bindings after clearing this binding's own flag.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LoadingViewBindingImpl extends LoadingViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root FrameLayout (slot 0) includes empty_view at slot 1, so there are 2 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Slot 0 is the parent holding the include. The three arrays line up by position: layout
        // name, target slot and layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"empty_view"},
            new int[] {1},
            new int[] {R.layout.empty_view});
        // No view outside the include has an id to map.
        sViewsWithIds = null;
    }
    /**
     * Binding of the empty_view include, held here because the include has no id.
     */
    public final ai.belreza.catalog.databinding.EmptyViewBinding mboundView01;

    public LoadingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LoadingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Slot 1 holds the include's binding object, not a view, which is why it is cast to
        // EmptyViewBinding.
        this.mboundView01 = (ai.belreza.catalog.databinding.EmptyViewBinding) bindings[1];
        // Registers the include as a child of this binding.
        setContainedBinding(this.mboundView01);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The include is invalidated along with this binding.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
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
        // Runs after this binding's own flag is cleared, so the include's pending bindings execute
        // in the same pass.
        executeBindingsOn(mboundView01);
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
