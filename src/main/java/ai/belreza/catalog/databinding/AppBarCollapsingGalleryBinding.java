package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import me.relex.circleindicator.CircleIndicator;

/**
 * Collapsing app bar of the tabbed product page: the cover image, or a pager with its indicator
 * when the product has more images.
 */
public abstract class AppBarCollapsingGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager pager;

  public AppBarCollapsingGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CollapsingToolbarLayout collapsingToolbar, FrameLayout gallery,
      ImageView image, CircleIndicator indicator, ViewPager pager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.indicator = indicator;
    this.pager = pager;
  }
}
