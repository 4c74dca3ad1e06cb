/*
 * Holds twenty typed, final references to views of the account layout, all set once by the
 * constructor and annotated non-null. Five editable fields (name, surname, phone and the two
 * password fields) each come as a TextInputEditText paired with its TextInputLayout, while email
 * has an edit text with no layout field. The rest are the activation card, five text rows and
 * three buttons.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the account screen: activation card, order and address rows, profile form and
 * password change. Parameter order must match the positional casts in FragmentAccountBindingImpl.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final CardView activationCard;

  @NonNull
  public final TextView adreseFacturare;

  @NonNull
  public final TextView adreseLivrare;

  @NonNull
  public final TextView comenziAnterioare;

  @NonNull
  public final TextView comenziAnulate;

  @NonNull
  public final TextView comenziDesfasurare;

  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final TextInputLayout nameTil;

  @NonNull
  public final TextInputEditText phoneEt;

  @NonNull
  public final TextInputLayout phoneTil;

  /**
   * pwd2Et and pwdEt are separate fields of the same type; each has its own layout field, pwd2Til
   * and pwdTil.
   */
  @NonNull
  public final TextInputEditText pwd2Et;

  @NonNull
  public final TextInputLayout pwd2Til;

  @NonNull
  public final TextInputEditText pwdEt;

  @NonNull
  public final TextInputLayout pwdTil;

  @NonNull
  public final Button retrimiteBt;

  @NonNull
  public final Button saveProfileBt;

  @NonNull
  public final Button savePwdBt;

  @NonNull
  public final TextInputEditText surnameEt;

  @NonNull
  public final TextInputLayout surnameTil;

  /**
   * Parameters are in alphabetical field order. Several share a type, such as the six
   * TextInputEditText fields, so swapping two of them still compiles but binds the wrong view.
   */
  public FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView activationCard, TextView adreseFacturare, TextView adreseLivrare,
      TextView comenziAnterioare, TextView comenziAnulate, TextView comenziDesfasurare,
      TextInputEditText emailEt, TextInputEditText nameEt, TextInputLayout nameTil,
      TextInputEditText phoneEt, TextInputLayout phoneTil, TextInputEditText pwd2Et,
      TextInputLayout pwd2Til, TextInputEditText pwdEt, TextInputLayout pwdTil, Button retrimiteBt,
      Button saveProfileBt, Button savePwdBt, TextInputEditText surnameEt,
      TextInputLayout surnameTil) {
    // The root view and local field count go to ViewDataBinding; only the twenty views are stored
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.activationCard = activationCard;
    this.adreseFacturare = adreseFacturare;
    this.adreseLivrare = adreseLivrare;
    this.comenziAnterioare = comenziAnterioare;
    this.comenziAnulate = comenziAnulate;
    this.comenziDesfasurare = comenziDesfasurare;
    this.emailEt = emailEt;
    this.nameEt = nameEt;
    this.nameTil = nameTil;
    this.phoneEt = phoneEt;
    this.phoneTil = phoneTil;
    this.pwd2Et = pwd2Et;
    this.pwd2Til = pwd2Til;
    this.pwdEt = pwdEt;
    this.pwdTil = pwdTil;
    this.retrimiteBt = retrimiteBt;
    this.saveProfileBt = saveProfileBt;
    this.savePwdBt = savePwdBt;
    this.surnameEt = surnameEt;
    this.surnameTil = surnameTil;
  }
}
