/*
 * An abstract binding that holds the fragment_home views as public final fields, set once from the
 * values a subclass passes to the constructor. The toolbar is held as its own AppBarBinding, not
 * as a View.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.databinding2.AppBarBinding;

/**
 * Binding of fragment_home: the toolbar include, the state indicator and text, the action button
 * and the secondary (QR scan) button.
 */
public abstract class HomeBinding extends ViewDataBinding {
    public final AppBarBinding toolbarInclude;
    /**
     * This field is typed as a plain View, so it offers no button API without a cast.
     */
    public final View tfaSwitchButton;
    public final TextView tfaStateText;
    public final Button tfaActionButton;
    public final Button secondaryButton;

    protected HomeBinding(Object bindingComponent, View root, int localFieldCount, AppBarBinding toolbarInclude, View tfaSwitchButton, TextView tfaStateText, Button tfaActionButton, Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.tfaSwitchButton = tfaSwitchButton;
        this.tfaStateText = tfaStateText;
        this.tfaActionButton = tfaActionButton;
        this.secondaryButton = secondaryButton;
    }
}
