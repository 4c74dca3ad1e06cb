/*
 * Holds final references to two nested bindings, AppBarCollapsingGalleryBinding and
 * LoadingViewBinding, and to a TabLayout and a ViewPager2. The constructor passes its first three
 * arguments to ViewDataBinding and stores each view it keeps exactly once.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentProdus2Binding extends ViewDataBinding {
  @NonNull
  public final AppBarCollapsingGalleryBinding appbar;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentProdus2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarCollapsingGalleryBinding appbar, LinearLayout content, LoadingViewBinding loadingView,
      TabLayout tabs, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.loadingView = loadingView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }
}
