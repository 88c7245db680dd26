/*
 * Holds typed references to a step screen's close button, submit button, title text, logo image
 * and navigation view. It tracks no observable fields, and a concrete subclass must pass its views
 * to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public abstract class TitleStepBinding extends ViewDataBinding {
    public final AppCompatImageButton closeButton;
    public final AppCompatImageView logoImage;
    public final Button submitButton;
    public final StepNavigationView stepNavigation;
    public final AppCompatTextView titleText;

    /**
     * Parameters run close, submit, title, logo, navigation. A subclass that passes views in
     * another order stores them under the wrong fields, since the body assigns by position.
     */
    public TitleStepBinding(Object bindingComponent, View root, AppCompatImageButton closeButton1, Button submitButton1, AppCompatTextView titleText1, AppCompatImageView logoImage1, StepNavigationView stepNavigation1) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton1;
        this.submitButton = submitButton1;
        this.titleText = titleText1;
        this.logoImage = logoImage1;
        this.stepNavigation = stepNavigation1;
    }
}
