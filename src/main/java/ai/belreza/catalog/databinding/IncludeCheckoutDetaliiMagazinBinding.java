/*
 * Holds typed handles for an included layout of ten text views: adresa, numeMagazin and program1
 * through program8. A subclass stores them once, and an outer binding exposes this object through
 * its own nested-binding field.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeCheckoutDetaliiMagazinBinding extends ViewDataBinding {
  @NonNull
  public final TextView adresa;

  @NonNull
  public final TextView numeMagazin;

  @NonNull
  public final TextView program1;

  @NonNull
  public final TextView program2;

  @NonNull
  public final TextView program3;

  @NonNull
  public final TextView program4;

  @NonNull
  public final TextView program5;

  @NonNull
  public final TextView program6;

  @NonNull
  public final TextView program7;

  @NonNull
  public final TextView program8;

  /**
   * Arguments arrive in field-name order, so adresa, found in slot 2, comes before numeMagazin in
   * slot 1.
   */
  public IncludeCheckoutDetaliiMagazinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adresa, TextView numeMagazin, TextView program1,
      TextView program2, TextView program3, TextView program4, TextView program5, TextView program6,
      TextView program7, TextView program8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adresa = adresa;
    this.numeMagazin = numeMagazin;
    this.program1 = program1;
    this.program2 = program2;
    this.program3 = program3;
    this.program4 = program4;
    this.program5 = program5;
    this.program6 = program6;
    this.program7 = program7;
    this.program8 = program8;
  }
}
