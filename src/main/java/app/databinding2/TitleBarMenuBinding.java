/*
 * Abstract binding for a title bar menu layout; its one public final field is the complete button,
 * set by the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBarMenuBinding extends ViewDataBinding {
	public final Button buttonComplete;

	public TitleBarMenuBinding(Object obj, View view, Button buttonComplete) {
		super(obj, view, 0);
		this.buttonComplete = buttonComplete;
	}
}
