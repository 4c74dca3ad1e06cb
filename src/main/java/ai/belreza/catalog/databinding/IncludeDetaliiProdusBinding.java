/*
 * Holds final references to the twenty views of the product-details pane, set once from the
 * constructor's arguments. lowerPane is the same view as the binding's root, so changing its
 * visibility shows or hides every other view here at once.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Prices, stock, cart button and descriptions of the product page (include_detalii_produs).
 * lowerPane is the layout root, hidden until the details load.
 */
public abstract class IncludeDetaliiProdusBinding extends ViewDataBinding {
  @NonNull
  public final Button cartBt;

  @NonNull
  public final TextView disclamer;

  @NonNull
  public final TextView disclamerStoc;

  @NonNull
  public final TextView disponibile;

  @NonNull
  public final TextView disponibileLabel;

  @NonNull
  public final ImageView garantie;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView longDescription;

  /**
   * Passed from slot 0, the root, rather than found by an id.
   */
  @NonNull
  public final LinearLayout lowerPane;

  @NonNull
  public final Button moreBt;

  @NonNull
  public final TextView pret1;

  @NonNull
  public final TextView pret2;

  @NonNull
  public final ImageView promo;

  @NonNull
  public final TextView promoInfo;

  @NonNull
  public final TextView rezervate;

  @NonNull
  public final Button schimbaBt;

  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final Button stocBt;

  @NonNull
  public final LinearLayout stocButtons;

  @NonNull
  public final TextView um1;

  /**
   * Parameters come in alphabetical order of field names, from cartBt to um1. The Impl reads them
   * from slots out of that order, e.g. cartBt from slot 14 and disclamer from slot 19, so any
   * reordering here must be mirrored in its casts.
   */
  public IncludeDetaliiProdusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cartBt, TextView disclamer, TextView disclamerStoc, TextView disponibile,
      TextView disponibileLabel, ImageView garantie, ImageView logo, TextView longDescription,
      LinearLayout lowerPane, Button moreBt, TextView pret1, TextView pret2, ImageView promo,
      TextView promoInfo, TextView rezervate, Button schimbaBt, TextView shortDescription,
      Button stocBt, LinearLayout stocButtons, TextView um1) {
    // Must run before the assignments. _localFieldCount is whatever the Impl passes, which is 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cartBt = cartBt;
    this.disclamer = disclamer;
    this.disclamerStoc = disclamerStoc;
    this.disponibile = disponibile;
    this.disponibileLabel = disponibileLabel;
    this.garantie = garantie;
    this.logo = logo;
    this.longDescription = longDescription;
    this.lowerPane = lowerPane;
    this.moreBt = moreBt;
    this.pret1 = pret1;
    this.pret2 = pret2;
    this.promo = promo;
    this.promoInfo = promoInfo;
    this.rezervate = rezervate;
    this.schimbaBt = schimbaBt;
    this.shortDescription = shortDescription;
    this.stocBt = stocBt;
    this.stocButtons = stocButtons;
    this.um1 = um1;
  }
}
