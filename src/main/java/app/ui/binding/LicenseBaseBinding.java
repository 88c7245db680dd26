package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the text views and the LinearLayoutCompat container that LicenseBinding maps from its
 * layout. The local field count of 0 means no observable fields are tracked. Every field is final
 * and is set once, in the constructor.
 */
public abstract class LicenseBaseBinding extends ViewDataBinding {

    public final TextView developersText;

    public final TextView identifierText;

    public final LinearLayoutCompat licenseContainer;

    public final TextView nameText;

    public final TextView urlText;

    public static final int DEFAULT_FLAG = 0;

    /**
     * The parameter order is developers, identifier, container, name, url, so callers must match
     * this order and not the slot order.
     */
    public LicenseBaseBinding(Object bindingComponent, View view, TextView developersText, TextView identifierText, LinearLayoutCompat licenseContainer, TextView nameText,
                              TextView urlText) {
        super(bindingComponent, view, 0);
        this.developersText = developersText;
        this.identifierText = identifierText;
        this.licenseContainer = licenseContainer;
        this.nameText = nameText;
        this.urlText = urlText;
    }
}
