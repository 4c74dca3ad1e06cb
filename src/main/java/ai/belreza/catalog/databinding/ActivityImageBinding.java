/*
 * Gives the full-screen image layout typed, final access to its image view and progress bar, both
 * set once by the constructor; the root view and local field count go to ViewDataBinding.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Full-screen image with the spinner shown until it loads.
 */
public abstract class ActivityImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fullscreenContent;

  @NonNull
  public final ProgressBar progressBar;

  public ActivityImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fullscreenContent, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullscreenContent = fullscreenContent;
    this.progressBar = progressBar;
  }
}
