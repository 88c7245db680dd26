package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the single Button that its subclass maps from the layout, with a local field count of 0,
 * so no observable fields are tracked.
 */
public abstract class MigrationCompleteBaseBinding extends ViewDataBinding {

    public final Button button;

    public MigrationCompleteBaseBinding(View view, Button button, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.button = button;
    }
}
