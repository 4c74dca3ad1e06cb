package ai.belreza.catalog.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Loading cover of the product pages. The empty_view it includes has no id, so it is no field;
 * callers find its views by id under getRoot().
 */
public abstract class LoadingViewBinding extends ViewDataBinding {
  public LoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
