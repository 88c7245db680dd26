/*
 * Abstract base holding a retry button, a label text and a remain-count text as final fields set
 * once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RetryRemainBaseBinding extends ViewDataBinding {
  public final Button retryButton;

  public final TextView labelApTypeText;

  public final TextView remainCountText;

  /**
   * Both TextView parameters share a type, so their order must match the caller's slot order.
   */
  public RetryRemainBaseBinding(View _root, Button retryButton, TextView labelApTypeText,
      TextView remainCountText, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.retryButton = retryButton;
    this.labelApTypeText = labelApTypeText;
    this.remainCountText = remainCountText;
  }
}
