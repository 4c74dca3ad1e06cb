/*
 * Declares typed handles for every view the layout exposes: nineteen final fields, each a Button,
 * TextView, ImageView, LinearLayout or NestedScrollView, all assigned once in the constructor. A
 * concrete subclass finds the views, casts them and passes them in. The Data Binding base class
 * receives the binding component, root view and local field count and keeps the rebinding state.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentProdusTabSumarBinding extends ViewDataBinding {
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
  public final TextView eanCode;

  @NonNull
  public final ImageView garantie;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView pret1;

  @NonNull
  public final TextView pret2;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView promo;

  @NonNull
  public final TextView promoInfo;

  @NonNull
  public final TextView rezervate;

  @NonNull
  public final Button schimbaBt;

  /**
   * Root of the layout. The subclass fills it from slot 0 of its bindings array, not from an id
   * lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final LinearLayout stocButtons;

  @NonNull
  public final TextView um1;

  /**
   * After the first three arguments, the parameters run in alphabetical order of field name, not
   * layout order (cartBt, disclamer, disclamerStoc and so on). A caller must therefore match each
   * argument to its parameter by name.
   */
  public FragmentProdusTabSumarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cartBt, TextView disclamer, TextView disclamerStoc, TextView disponibile,
      TextView disponibileLabel, TextView eanCode, ImageView garantie, ImageView logo,
      TextView pret1, TextView pret2, TextView productName, ImageView promo,
      TextView promoInfo, TextView rezervate, Button schimbaBt, NestedScrollView scrollView,
      TextView shortDescription, LinearLayout stocButtons, TextView um1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartBt = cartBt;
    this.disclamer = disclamer;
    this.disclamerStoc = disclamerStoc;
    this.disponibile = disponibile;
    this.disponibileLabel = disponibileLabel;
    this.eanCode = eanCode;
    this.garantie = garantie;
    this.logo = logo;
    this.pret1 = pret1;
    this.pret2 = pret2;
    this.productName = productName;
    this.promo = promo;
    this.promoInfo = promoInfo;
    this.rezervate = rezervate;
    this.schimbaBt = schimbaBt;
    this.scrollView = scrollView;
    this.shortDescription = shortDescription;
    this.stocButtons = stocButtons;
    this.um1 = um1;
  }
}
