/*
 * Wraps the password input layout and exposes its Material text field layout and edit text. It
 * serves both on its own and as the nested binding of the layout included by the password step.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class PasswordInputBinding extends ViewDataBinding {
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;

    public PasswordInputBinding(Object bindingComponent, View root, TextInputEditText passwordInput1, TextInputLayout passwordLayout1) {
        super(bindingComponent, root, 0);
        this.passwordInput = passwordInput1;
        this.passwordLayout = passwordLayout1;
    }
}
