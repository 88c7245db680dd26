package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds two buttons and two text views for any layout that has that shape, and
 * MigrationBiometricsBinding is one such subclass. The local field count of 0 means no observable
 * fields are tracked.
 */
public abstract class TwoButtonTwoTextBinding extends ViewDataBinding {

    public final Button firstButton;

    public final TextView firstText;

    public final Button secondButton;

    public final TextView secondText;

    /**
     * The parameters take both buttons first and then both texts, so subclasses must pass their
     * slots in this order.
     */
    public TwoButtonTwoTextBinding(Object bindingComponent, View view, Button firstButton, Button secondButton, TextView firstText, TextView secondText
    ) {
        super(bindingComponent, view, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
