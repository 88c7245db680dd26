/*
 * Abstract binding for an authorize dialog layout. It exposes the authorize, close and deny
 * buttons, a description text view and a state image view as public final fields, assigned once in
 * the constructor, and tells ViewDataBinding that it observes no local fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AuthorizeDialogBinding extends ViewDataBinding {
	public final Button buttonAuthorize;
	public final Button buttonClose;
	public final Button buttonDeny;
	public final AppCompatTextView description;
	public final AppCompatImageView state;

	public AuthorizeDialogBinding(Object obj, View view, Button buttonAuthorize, Button buttonClose, Button buttonDeny, AppCompatTextView description, AppCompatImageView state) {
		super(obj, view, 0);
		this.buttonAuthorize = buttonAuthorize;
		this.buttonClose = buttonClose;
		this.buttonDeny = buttonDeny;
		this.description = description;
		this.state = state;
	}
}
