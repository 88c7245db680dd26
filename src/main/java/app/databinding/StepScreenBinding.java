package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

/**
 * Views of the step screen layout; each field is final and is assigned once by the subclass
 * constructor.
 */
public abstract class StepScreenBinding extends ViewDataBinding {
    public final AppCompatImageButton closeButton;
    public final Button submitButton;
    public final Button resetButton;
    public final AppCompatImageView logoImage;
    public final StepNavigationView stepNavigation;

    /**
     * The argument order differs from the field order. Subclasses must pass the close, reset,
     * submit, logo and navigation views in exactly this sequence.
     */
    public StepScreenBinding(Object bindingComponent, View root, AppCompatImageButton closeButton, Button resetButton1, Button submitButton1, AppCompatImageView logoImage1, StepNavigationView stepNavigation1) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.submitButton = submitButton1;
        this.resetButton = resetButton1;
        this.logoImage = logoImage1;
        this.stepNavigation = stepNavigation1;
    }
}
