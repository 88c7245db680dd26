package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the two Buttons that TutorialBinding maps from its layout. The local field count of 0
 * means no observable fields are tracked.
 */
public abstract class TutorialBaseBinding extends ViewDataBinding {

    public final Button firstButton;

    public final Button secondButton;

    public TutorialBaseBinding(Object bindingComponent, View view, Button firstButton, Button secondButton
    ) {
        super(bindingComponent, view, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
