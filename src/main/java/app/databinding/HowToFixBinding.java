/*
 * Gives typed access to a screen's close and how-to-fix buttons; it tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class HowToFixBinding extends ViewDataBinding {
    public final Button closeButton;
    public final Button howToFixButton;

    public HowToFixBinding(Object bindingComponent, View root, Button closeButton1, Button howToFixButton1) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton1;
        this.howToFixButton = howToFixButton1;
    }
}
