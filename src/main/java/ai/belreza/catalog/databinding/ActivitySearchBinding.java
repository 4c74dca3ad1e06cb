/*
 * Holds the search layout's views as final fields set once by the constructor. The list field is a
 * RecyclerListBinding, so the included list's own views are reached through it, while scanBt and
 * searchView are plain views.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

/**
 * Search screen: the query field, the scan button and the result list (an included recycler_list).
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerListBinding list;

  @NonNull
  public final Button scanBt;

  @NonNull
  public final SearchView searchView;

  public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerListBinding list, Button scanBt, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.scanBt = scanBt;
    this.searchView = searchView;
  }
}
