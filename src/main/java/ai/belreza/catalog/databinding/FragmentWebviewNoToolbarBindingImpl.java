/*
 * Binds a 4-slot layout: the root scroll view in slot 0, a frame container in slot 1 holding the
 * empty_view include bound into slot 2, and the WebView in slot 3. The constructor attaches the
 * included binding, clears the two container tags and schedules the first pass. Flag handling then
 * covers this binding and emptyContainer together, with this binding checked and cleared before
 * its child.
 */
package ai.belreza.catalog.databinding;

import ai.belreza.catalog.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWebviewNoToolbarBindingImpl extends FragmentWebviewNoToolbarBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 4 matches the slot count given to mapBindings. The include sits inside the view at
        // slot 1 and binds into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"empty_view"},
            new int[] {2},
            new int[] {R.layout.empty_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 3);
    }

    public FragmentWebviewNoToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWebviewNoToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field for the nested binding reserves flag bit 0x1, which is why invalidateAll
        // uses 0x2.
        super(bindingComponent, root, 1
            , (ai.belreza.catalog.databinding.EmptyViewBinding) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // Attaches the nested binding so it follows this binding's lifecycle owner and rebinding.
        setContainedBinding(this.emptyContainer);
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        ((android.widget.FrameLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is bit 1, the first bit past the single local-field bit. The child is marked
                // below as well.
                mDirtyFlags = 0x2L;
        }
        emptyContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested binding's pending state also counts as pending here.
        if (emptyContainer.hasPendingBindings()) {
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
        // Binds the child in the same pass, after this binding's flags are cleared.
        executeBindingsOn(emptyContainer);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
