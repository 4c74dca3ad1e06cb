/*
 * Holds final references to nine views and one nested IncludeDetaliiProdusBinding for a layout
 * with two variants. FragmentProdusBindingImpl and FragmentProdusBindingLandImpl each locate the
 * views in their own layout and pass them in. The constructor forwards its first three arguments
 * to ViewDataBinding and copies each kept view into the field of the same name.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class FragmentProdusBinding extends ViewDataBinding {
  @NonNull
  public final IncludeDetaliiProdusBinding detalii;

  @NonNull
  public final TextView eanCode;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar imageProgressBar;

  @NonNull
  public final FrameLayout imgSliderFrame;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView productName;

  /**
   * Arguments are matched by position only, and their types are checked only by the subclasses'
   * casts. A call with views out of order still compiles wherever the types coincide.
   */
  public FragmentProdusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView briccoCode, IncludeDetaliiProdusBinding detalii, TextView eanCode,
      ImageButton favBt, ImageView image, ProgressBar imageProgressBar, FrameLayout imgFrame,
      FrameLayout imgSliderFrame, CircleIndicator indicator, FrameLayout loadingView,
      ViewPager pager, TextView productName, NestedScrollView scrollView, LinearLayout upperPane) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detalii = detalii;
    this.eanCode = eanCode;
    this.image = image;
    this.imageProgressBar = imageProgressBar;
    this.imgSliderFrame = imgSliderFrame;
    this.indicator = indicator;
    this.loadingView = loadingView;
    this.pager = pager;
    this.productName = productName;
  }
}
