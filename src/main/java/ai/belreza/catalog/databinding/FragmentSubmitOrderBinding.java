/*
 * Holds typed handles for a layout built around two included layouts: the two nested bindings, a
 * TextView, a Button and the NestedScrollView. A subclass locates and casts each of them, and all
 * are set once in the constructor.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSubmitOrderBinding extends ViewDataBinding {
  /**
   * These are nested binding objects, not views. Each wraps an included layout and keeps its own
   * rebinding state.
   */
  @NonNull
  public final IncludeCheckoutPlataMagazinBinding checkoutMagazin;

  @NonNull
  public final IncludeCheckoutDetaliiMagazinBinding detaliiMagazin;

  @NonNull
  public final TextView disclamer;

  @NonNull
  public final Button finalizareBt;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameters come in alphabetical order of field name, so the subclass passes the binding from
   * slot 3 first, as checkoutMagazin.
   */
  public FragmentSubmitOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeCheckoutPlataMagazinBinding checkoutMagazin,
      IncludeCheckoutDetaliiMagazinBinding detaliiMagazin, TextView disclamer, Button finalizareBt,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutMagazin = checkoutMagazin;
    this.detaliiMagazin = detaliiMagazin;
    this.disclamer = disclamer;
    this.finalizareBt = finalizareBt;
    this.scrollView = scrollView;
  }
}
