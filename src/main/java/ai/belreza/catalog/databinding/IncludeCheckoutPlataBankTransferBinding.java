/*
 * Holds a typed handle for the card view of a small included layout. A subclass locates it and
 * passes it in together with the label text view.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so callers hold this type while a subclass supplies the located views.
 */
public abstract class IncludeCheckoutPlataBankTransferBinding extends ViewDataBinding {
  @NonNull
  public final CardView form;

  /**
   * The base class receives the component, root and local field count before form is stored.
   */
  public IncludeCheckoutPlataBankTransferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView form, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.form = form;
  }
}
