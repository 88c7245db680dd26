/*
 * Abstract base holding a retry button and two texts, a description and a label, as final fields
 * set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RetryBaseBinding extends ViewDataBinding {
  public final Button retryButton;

  public final TextView descriptionText;

  public final TextView labelApTypeText;

  /**
   * Takes the root first and the binding component last, then passes them to ViewDataBinding in
   * its own order.
   */
  public RetryBaseBinding(View _root, Button retryButton, TextView descriptionText,
      TextView labelApTypeText, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.retryButton = retryButton;
    this.descriptionText = descriptionText;
    this.labelApTypeText = labelApTypeText;
  }
}
