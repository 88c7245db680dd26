/*
 * Abstract binding base exposing two buttons, close and how-to-fix; subclasses pass them in after
 * mapping the layout, and the 0 passed up registers no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairLayoutBinding extends ViewDataBinding {
  public final Button closeButton;

  public final Button howtofixButton;

  public ButtonPairLayoutBinding(Object _bindingComponent, View _root
      , Button closeButton, Button howtofixButton) {
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.howtofixButton = howtofixButton;
  }
}
