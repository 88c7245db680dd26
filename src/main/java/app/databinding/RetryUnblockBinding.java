/*
 * Binds a retry layout with a title container, a dummy close image button, a label, an unblock
 * description and a retry button, the last three going to RetryBaseBinding. mapBindings fills six
 * slots from viewIdMap; the private constructor casts them, clears the root tag and tags the root
 * with this binding. invalidateAll sets dirtyFlags, executeBindings clears it and
 * hasPendingBindings reads it, all under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RetryUnblockBinding extends RetryBaseBinding {
  /**
   * IDs fill slots 1 to 5 and the root takes slot 0, giving the 6 passed to mapBindings.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1;

  static {
    viewIdMap.put(jp.go.lorvevan.app.R.id.title_container, 1);
    viewIdMap.put(jp.go.lorvevan.app.R.id.dummy_button_close, 2);
    viewIdMap.put(jp.go.lorvevan.app.R.id.label_ap_type, 3);
    viewIdMap.put(jp.go.lorvevan.app.R.id.description_howto_unblock, 4);
    viewIdMap.put(jp.go.lorvevan.app.R.id.button_retry, 5);
  }

  public RetryUnblockBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }

  private RetryUnblockBinding(View root, DataBindingComponent bindingComponent, Object[] bindings
      ) {
    // bindings[4] (description_howto_unblock) is descriptionText and bindings[3] (label_ap_type)
    // is labelApTypeText; both are TextViews, so the argument order alone keeps them apart.
    super(root, (Button) bindings[5]
          , (TextView) bindings[4]
          , (TextView) bindings[3]
          , bindingComponent);
    final AppCompatImageButton _cv_dummyCloseButton = (AppCompatImageButton) bindings[2];
    final ConstraintLayout _cv_titleContainer = (ConstraintLayout) bindings[1];
    final ConstraintLayout _cv_root = (ConstraintLayout) bindings[0];
    _cv_root.setTag(null);
    // Stores this binding on the root view under the dataBinding ID so it can be looked up from
    // the view.
    root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
    // Sets dirty bit 0x1 and then calls requestRebind, after all fields are assigned.
    invalidateAll();
  }

  /**
   * Returns true for any id and ignores the value.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Only clears the flags; no view is written.
        dirtyFlags = 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while dirtyFlags is nonzero, as it is from construction until executeBindings runs.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
