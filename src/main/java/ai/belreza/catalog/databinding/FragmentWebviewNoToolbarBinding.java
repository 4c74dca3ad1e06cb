/*
 * Holds typed handles for a layout with a WebView and a nested EmptyViewBinding for an included
 * layout. The subclass constructor sets both once.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWebviewNoToolbarBinding extends ViewDataBinding {
  @NonNull
  public final EmptyViewBinding emptyContainer;

  @NonNull
  public final WebView webview;

  /**
   * Parameters follow field-name order: the nested binding first, then the web view.
   */
  public FragmentWebviewNoToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyViewBinding emptyContainer, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainer = emptyContainer;
    this.webview = webview;
  }
}
