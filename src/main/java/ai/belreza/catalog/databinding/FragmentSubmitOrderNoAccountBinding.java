/*
 * Holds typed handles for a checkout layout with four text inputs. Alongside the same two nested
 * include bindings, disclamer and finalizareBt found in the submit layout, it has an edit field
 * paired with its TextInputLayout for each input, a checkbox container, and introduction and
 * summary texts. A subclass locates every view and passes it in, and the constructor stores them
 * in final fields.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentSubmitOrderNoAccountBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkboxHolder;

  /**
   * Nested bindings for the two included layouts. Each keeps its own invalidation and pending
   * state.
   */
  @NonNull
  public final IncludeCheckoutPlataMagazinBinding checkoutMagazin;

  @NonNull
  public final IncludeCheckoutDetaliiMagazinBinding detaliiMagazin;

  @NonNull
  public final TextView disclamer;

  /**
   * Each ...Et field is paired with a ...Til TextInputLayout. Text is read from the Et field,
   * while the layout carries the hint and error display.
   */
  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final Button finalizareBt;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final TextInputLayout nameTil;

  @NonNull
  public final TextInputEditText phoneEt;

  @NonNull
  public final TextInputLayout phoneTil;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextInputEditText surnameEt;

  @NonNull
  public final TextInputLayout surnameTil;

  /**
   * Parameters run alphabetically by name and interleave views with nested bindings. The subclass
   * must therefore match each bindings slot to its position here.
   */
  public FragmentSubmitOrderNoAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView checkboxCard, LinearLayout checkboxHolder,
      IncludeCheckoutPlataMagazinBinding checkoutMagazin,
      IncludeCheckoutDetaliiMagazinBinding detaliiMagazin, TextView disclamer,
      TextInputEditText emailEt, TextInputLayout emailTil, Button finalizareBt,
      TextView introduction, TextInputEditText nameEt, LinearLayout nameFields,
      TextInputLayout nameTil, TextInputEditText phoneEt, TextInputLayout phoneTil,
      NestedScrollView scrollView, TextView summary, TextInputEditText surnameEt,
      TextInputLayout surnameTil) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxHolder = checkboxHolder;
    this.checkoutMagazin = checkoutMagazin;
    this.detaliiMagazin = detaliiMagazin;
    this.disclamer = disclamer;
    this.emailEt = emailEt;
    this.emailTil = emailTil;
    this.finalizareBt = finalizareBt;
    this.introduction = introduction;
    this.nameEt = nameEt;
    this.nameTil = nameTil;
    this.phoneEt = phoneEt;
    this.phoneTil = phoneTil;
    this.scrollView = scrollView;
    this.summary = summary;
    this.surnameEt = surnameEt;
    this.surnameTil = surnameTil;
  }
}
