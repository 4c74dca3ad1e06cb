package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Loading spinner and empty/error message. Each layout variant (portrait, land) has its own Impl;
 * both pass the same views in the same order.
 */
public abstract class EmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar progressBar;

  public EmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyBody, ImageView emptyImage, TextView emptyTitle, LinearLayout emptyView,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyBody = emptyBody;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
  }
}
