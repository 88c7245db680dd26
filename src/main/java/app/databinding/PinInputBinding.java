/*
 * Exposes four separate PIN entry fields, numbered one to four. It is used on its own and as the
 * nested binding of the PIN step's included layout, and it watches no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class PinInputBinding extends ViewDataBinding {
    public final TextInputEditText pin1Input;
    public final TextInputEditText pin2Input;
    public final TextInputEditText pin3Input;
    public final TextInputEditText pin4Input;

    public PinInputBinding(Object bindingComponent, View root, TextInputEditText pin1Input1, TextInputEditText pin2Input1, TextInputEditText pin3Input1, TextInputEditText pin4Input1) {
        super(bindingComponent, root, 0);
        this.pin1Input = pin1Input1;
        this.pin2Input = pin2Input1;
        this.pin3Input = pin3Input1;
        this.pin4Input = pin4Input1;
    }
}
