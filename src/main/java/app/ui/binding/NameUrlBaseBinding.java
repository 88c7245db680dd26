package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the name and URL text views that NameUrlBinding maps from its layout. The local field
 * count of 0 means no observable fields are tracked.
 */
public abstract class NameUrlBaseBinding extends ViewDataBinding {

    public final TextView nameText;

    public final TextView urlText;

    public static final int DEFAULT_FLAG = 0;

    public NameUrlBaseBinding(Object bindingComponent, View view, TextView nameText, TextView urlText) {
        super(bindingComponent, view, 0);
        this.nameText = nameText;
        this.urlText = urlText;
    }
}
