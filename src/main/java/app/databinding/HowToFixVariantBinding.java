/*
 * Binds a layout with a title container, a dummy close image button, a how-to-fix button and a
 * close button, the two buttons going to ButtonPairVariantBinding. The public constructor maps
 * five view slots through viewIdMap; the private one casts them, clears the root tag and tags the
 * root with this binding. invalidateAll, executeBindings and hasPendingBindings share dirtyFlags
 * under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class HowToFixVariantBinding extends ButtonPairVariantBinding {
  /**
   * View IDs map to slots 1 through 4; slot 0 holds the root, giving the size 5 used in the
   * constructor.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1;

  static {
    viewIdMap.put(jp.go.lorvevan.app.R.id.title_container, 1);
    viewIdMap.put(jp.go.lorvevan.app.R.id.dummy_button_close, 2);
    viewIdMap.put(jp.go.lorvevan.app.R.id.button_howtofix, 3);
    viewIdMap.put(jp.go.lorvevan.app.R.id.button_close, 4);
  }

  public HowToFixVariantBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }

  private HowToFixVariantBinding(View root, DataBindingComponent bindingComponent, Object[] bindings
      ) {
    // Slot 4 is the close button and slot 3 the how-to-fix button; both casts are to Button, so
    // the order alone decides which field gets which view.
    super(bindingComponent, root, (Button) bindings[4]
          , (Button) bindings[3]
          );
    final AppCompatImageButton _cv_dummyCloseButton = (AppCompatImageButton) bindings[2];
    final ConstraintLayout _cv_titleContainer = (ConstraintLayout) bindings[1];
    final ConstraintLayout _cv_root = (ConstraintLayout) bindings[0];
    // Clears the root's view tag; the binding itself is then kept under the separate dataBinding
    // ID tag.
    _cv_root.setTag(null);
    root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
    // Sets dirty bit 0x1 and then calls requestRebind, after all fields are assigned.
    invalidateAll();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, so no change triggers a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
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
      // Before the first executeBindings, dirtyFlags is -1 or 0x1, so this returns true.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
