/*
 * Holds final references to the views of the login layout, set once by the constructor from the
 * arguments a subclass passes and never reassigned. Several groups are exposed as LinearLayout
 * containers, and each text input is exposed twice, as a TextInputLayout and as a
 * TextInputEditText.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the login screen, which also serves registration and password recovery.
 * Parameter order must match the positional casts in FragmentLoginBindingImpl.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * The fields are public and final, so callers can read and act on these views but cannot replace
   * them after construction.
   */
  @NonNull
  public final LinearLayout accountFields;

  @NonNull
  public final LinearLayout agreementsContainer;

  @NonNull
  public final LinearLayout checkboxHolder;

  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final LinearLayout emailPasswordButtons;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final Button loginBt;

  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final LinearLayout nameFields;

  @NonNull
  public final TextInputLayout nameTil;

  @NonNull
  public final TextInputEditText phoneEt;

  @NonNull
  public final TextInputLayout phoneTil;

  @NonNull
  public final TextInputEditText pwd2Et;

  @NonNull
  public final TextInputLayout pwd2Til;

  @NonNull
  public final TextInputEditText pwdEt;

  @NonNull
  public final TextInputLayout pwdTil;

  @NonNull
  public final Button recoverBt;

  @NonNull
  public final Button registerBt;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextInputEditText surnameEt;

  @NonNull
  public final TextInputLayout surnameTil;

  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountFields, LinearLayout agreementsContainer, LinearLayout checkboxHolder,
      TextInputEditText emailEt, LinearLayout emailPasswordButtons, TextInputLayout emailTil,
      TextView introduction, Button loginBt, TextInputEditText nameEt, LinearLayout nameFields,
      TextInputLayout nameTil, TextInputEditText phoneEt, TextInputLayout phoneTil,
      TextInputEditText pwd2Et, TextInputLayout pwd2Til, TextInputEditText pwdEt,
      TextInputLayout pwdTil, Button recoverBt, Button registerBt, TextView summary,
      TextInputEditText surnameEt, TextInputLayout surnameTil) {
    // Must run first. _localFieldCount tells the base class how many observable fields to track,
    // and the field assignments below do not change it.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountFields = accountFields;
    this.agreementsContainer = agreementsContainer;
    this.checkboxHolder = checkboxHolder;
    this.emailEt = emailEt;
    this.emailPasswordButtons = emailPasswordButtons;
    this.emailTil = emailTil;
    this.introduction = introduction;
    this.loginBt = loginBt;
    this.nameEt = nameEt;
    this.nameFields = nameFields;
    this.nameTil = nameTil;
    this.phoneEt = phoneEt;
    this.phoneTil = phoneTil;
    this.pwd2Et = pwd2Et;
    this.pwd2Til = pwd2Til;
    this.pwdEt = pwdEt;
    this.pwdTil = pwdTil;
    this.recoverBt = recoverBt;
    this.registerBt = registerBt;
    this.summary = summary;
    this.surnameEt = surnameEt;
    this.surnameTil = surnameTil;
  }
}
