/*
 * Holds final references to one layout's views, typed as TextView, Button, ImageView or
 * ProgressBar. FragmentMagazinBindingImpl finds the views in the inflated tree and passes them to
 * the single constructor, which stores each one exactly once. No field is reassigned after that,
 * so the references live as long as the binding.
 */
package ai.belreza.catalog.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMagazinBinding extends ViewDataBinding {
  @NonNull
  public final TextView adresa;

  @NonNull
  public final TextView director;

  @NonNull
  public final Button emailBt;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView fax;

  @NonNull
  public final TextView faxLabel;

  @NonNull
  public final Button hartaBt;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar imageProgressBar;

  @NonNull
  public final ImageView managerImage;

  @NonNull
  public final ProgressBar managerProgressBar;

  @NonNull
  public final ProgressBar mapProgressBar;

  /**
   * program1 through program8 are eight separate TextViews, each held in its own field rather than
   * in an array.
   */
  @NonNull
  public final TextView program1;

  @NonNull
  public final TextView program2;

  @NonNull
  public final TextView program3;

  @NonNull
  public final TextView program4;

  @NonNull
  public final TextView program5;

  @NonNull
  public final TextView program6;

  @NonNull
  public final TextView program7;

  @NonNull
  public final TextView program8;

  @NonNull
  public final ImageView storeMapImage;

  @NonNull
  public final Button telBt;

  public FragmentMagazinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adresa, TextView director, Button emailBt, TextView emailLabel, TextView fax,
      TextView faxLabel, Button hartaBt, ImageView image, ProgressBar imageProgressBar,
      ImageView managerImage, ProgressBar managerProgressBar, ProgressBar mapProgressBar,
      TextView program1, TextView program2, TextView program3, TextView program4, TextView program5,
      TextView program6, TextView program7, TextView program8, ImageView storeMapImage,
      Button telBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adresa = adresa;
    this.director = director;
    this.emailBt = emailBt;
    this.emailLabel = emailLabel;
    this.fax = fax;
    this.faxLabel = faxLabel;
    this.hartaBt = hartaBt;
    this.image = image;
    this.imageProgressBar = imageProgressBar;
    this.managerImage = managerImage;
    this.managerProgressBar = managerProgressBar;
    this.mapProgressBar = mapProgressBar;
    this.program1 = program1;
    this.program2 = program2;
    this.program3 = program3;
    this.program4 = program4;
    this.program5 = program5;
    this.program6 = program6;
    this.program7 = program7;
    this.program8 = program8;
    this.storeMapImage = storeMapImage;
    this.telBt = telBt;
  }
}
