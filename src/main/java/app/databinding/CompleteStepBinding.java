/*
 * Exposes the completion step's finish button and step navigation view. The concrete subclass
 * supplies both, and the base class watches no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public abstract class CompleteStepBinding extends ViewDataBinding {
    public final Button completeButton;
    public final StepNavigationView stepNavigation;

    public CompleteStepBinding(Object bindingComponent, View root, Button completeButton1, StepNavigationView stepNavigation1) {
        super(bindingComponent, root, 0);
        this.completeButton = completeButton1;
        this.stepNavigation = stepNavigation1;
    }
}
