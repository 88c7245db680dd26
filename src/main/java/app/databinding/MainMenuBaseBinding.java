/*
 * Abstract base for the main menu binding, holding eight final view references: close image
 * button, start button, client name, identification code, privacy-policy link, logo,
 * required-information text and root ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainMenuBaseBinding extends ViewDataBinding {
  public final AppCompatImageButton closeButton;

  public final Button startButton;

  public final TextView clientNameText;

  public final TextView identificationCodeText;

  public final AppCompatTextView privacyPolicyLink;

  public final AppCompatImageView logoImage;

  public final TextView requiredInfoText;

  public final ConstraintLayout rootLayout;

  /**
   * clientNameText, identificationCodeText and requiredInfoText are all TextView, so swapping
   * arguments compiles but binds the wrong views.
   */
  public MainMenuBaseBinding(Object _bindingComponent, View _root
      , AppCompatImageButton closeButton, Button startButton, TextView clientNameText,
      TextView identificationCodeText, AppCompatTextView privacyPolicyLink,
      AppCompatImageView logoImage, TextView requiredInfoText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.startButton = startButton;
    this.clientNameText = clientNameText;
    this.identificationCodeText = identificationCodeText;
    this.privacyPolicyLink = privacyPolicyLink;
    this.logoImage = logoImage;
    this.requiredInfoText = requiredInfoText;
    this.rootLayout = rootLayout;
  }
}
