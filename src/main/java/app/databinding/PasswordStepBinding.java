/*
 * Holds the password step's close and next buttons, its navigation view and the binding of the
 * included password input layout. Callers reach the text field and its layout through
 * passwordBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public abstract class PasswordStepBinding extends ViewDataBinding {
    public final AppCompatImageButton closeButton;
    public final Button nextButton;
    public final PasswordInputBinding passwordBinding;
    public final StepNavigationView stepNavigation;

    public PasswordStepBinding(Object bindingComponent, View root, AppCompatImageButton closeButton1, Button nextButton1, PasswordInputBinding passwordBinding1, StepNavigationView stepNavigation1) {
        // Reserves one local field slot, where the other layouts here pass 0.
        super(bindingComponent, root, 1);
        this.closeButton = closeButton1;
        this.nextButton = nextButton1;
        this.passwordBinding = passwordBinding1;
        this.stepNavigation = stepNavigation1;
    }
}
