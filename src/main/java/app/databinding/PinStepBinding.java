/*
 * Holds the PIN step's close and next buttons, its navigation view and the nested PinInputBinding
 * of its included layout, through which the four PIN fields are reached.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public abstract class PinStepBinding extends ViewDataBinding {
    public final AppCompatImageButton closeButton;
    public final Button nextButton;
    public final PinInputBinding pinBinding;
    public final StepNavigationView stepNavigation;

    public PinStepBinding(Object bindingComponent, View root, AppCompatImageButton closeButton1, Button nextButton1, PinInputBinding pinBinding1, StepNavigationView stepNavigation1) {
        // Reserves one local field slot for observable tracking, where the other layouts here pass
        // 0.
        super(bindingComponent, root, 1);
        this.closeButton = closeButton1;
        this.nextButton = nextButton1;
        this.pinBinding = pinBinding1;
        this.stepNavigation = stepNavigation1;
    }
}
