/*
 * Holds final references to the pay-in-store card's seven views, assigned once from the
 * constructor's arguments.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the pay-in-store checkout card: pickup date and interval fields, each under a
 * clickable overlay, and the order-ready text. Parameter order must match the Impl's casts.
 */
public abstract class IncludeCheckoutPlataMagazinBinding extends ViewDataBinding {
  @NonNull
  public final TextView orderInfo;

  /**
   * Typed as plain View, so any view type can fill this slot; the same holds for pintervalBt.
   */
  @NonNull
  public final View pdateBt;

  @NonNull
  public final TextInputEditText pdateEt;

  @NonNull
  public final TextInputLayout pdateTil;

  @NonNull
  public final View pintervalBt;

  @NonNull
  public final TextInputEditText pintervalEt;

  @NonNull
  public final TextInputLayout pintervalTil;

  /**
   * Arguments are stored in the order given, without checks. The Impl must pass them in this
   * order, e.g. pdateBt before pdateEt and pdateTil, even though it reads them from slots 4, 3 and
   * 2.
   */
  public IncludeCheckoutPlataMagazinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView orderInfo, View pdateBt, TextInputEditText pdateEt,
      TextInputLayout pdateTil, View pintervalBt, TextInputEditText pintervalEt,
      TextInputLayout pintervalTil) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderInfo = orderInfo;
    this.pdateBt = pdateBt;
    this.pdateEt = pdateEt;
    this.pdateTil = pdateTil;
    this.pintervalBt = pintervalBt;
    this.pintervalEt = pintervalEt;
    this.pintervalTil = pintervalTil;
  }
}
