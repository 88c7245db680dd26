/*
 * Binds the scan progress layout, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout. mapBindings fills seven slots from viewIdMap; the close image button,
 * start-scan button, hint text, main image and StepNavigationView progress state go to
 * TitleStepBinding, and the title container is only cast. No data is bound: invalidateAll sets
 * dirtyFlags to 0x1 and schedules a rebind, executeBindings clears it and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public final class ScanProgressBinding extends TitleStepBinding {
  /**
   * Slots 1 to 6 from these IDs plus the root at 0 account for the 7 requested in the constructor.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * -1 sets every bit, so the binding counts as having pending changes until executeBindings clears it.
   */
  public long dirtyFlags = -1;

  static {
    viewIdMap.put(jp.go.lorvevan.app.R.id.title_container, 1);
    viewIdMap.put(jp.go.lorvevan.app.R.id.button_close, 2);
    viewIdMap.put(jp.go.lorvevan.app.R.id.progress_state, 3);
    viewIdMap.put(jp.go.lorvevan.app.R.id.image_main, 4);
    viewIdMap.put(jp.go.lorvevan.app.R.id.hint, 5);
    viewIdMap.put(jp.go.lorvevan.app.R.id.button_start_scan, 6);
  }

  public ScanProgressBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
  }

  private ScanProgressBinding(View root, DataBindingComponent bindingComponent, Object[] bindings
      ) {
    // Argument order is positional: slot 2 close button, 6 start-scan button, 5 hint, 4 main
    // image, 3 progress state; each cast throws ClassCastException if the layout's view differs.
    super(bindingComponent, root, (AppCompatImageButton) bindings[2]
          , (Button) bindings[6]
          , (AppCompatTextView) bindings[5]
          , (AppCompatImageView) bindings[4]
          , (StepNavigationView) bindings[3]
          );
    final ConstraintLayout _cv_titleContainer = (ConstraintLayout) bindings[1];
    // Cast to CoordinatorLayout; a ConstraintLayout root, as in the other bindings, would fail
    // here.
    final CoordinatorLayout _cv_root = (CoordinatorLayout) bindings[0];
    _cv_root.setTag(null);
    root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
    // Runs after every view field and the root tag are set, replacing the initial -1 with 0x1 and
    // scheduling a rebind.
    invalidateAll();
  }

  /**
   * Returns true for any variable id without storing the value.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered with the base, so no change is ever reported.
    return false;
  }

  @Override
  public final void executeBindings() {
    // Uses the same lock as invalidateAll and hasPendingBindings, so a reset never interleaves with a set or a check.
    synchronized(this) {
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
      // Both the initial -1 and the 0x1 from invalidateAll count as pending until executeBindings
      // resets the flags.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
