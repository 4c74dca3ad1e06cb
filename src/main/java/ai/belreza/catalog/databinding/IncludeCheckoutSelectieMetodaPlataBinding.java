package ai.belreza.catalog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the payment method include. It exposes no views.
 */
public abstract class IncludeCheckoutSelectieMetodaPlataBinding extends ViewDataBinding {
  public IncludeCheckoutSelectieMetodaPlataBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
