/*
 * Binds the main menu layout: fifteen views are found through viewIdMap, eight of them are passed
 * to MainMenuBaseBinding as fields and the other seven, such as the title text, menu-about button,
 * activation image and client URL text, are cast into locals. The root ConstraintLayout comes from
 * slot 0 and becomes rootLayout. Nothing is bound to data, so executeBindings just clears
 * dirtyFlags, which invalidateAll sets and hasPendingBindings checks under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class MainMenuBinding extends MainMenuBaseBinding {
  /**
   * Fourteen view IDs take slots 1 to 14; slot 0 is the root, making the 15 passed to mapBindings.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1;

  static {
    viewIdMap.put(jp.go.lorvevan.app.R.id.title_container, 1);
    viewIdMap.put(jp.go.lorvevan.app.R.id.button_close, 2);
    viewIdMap.put(jp.go.lorvevan.app.R.id.menu_about, 3);
    viewIdMap.put(jp.go.lorvevan.app.R.id.title_text, 4);
    viewIdMap.put(jp.go.lorvevan.app.R.id.logo_url_image, 5);
    viewIdMap.put(jp.go.lorvevan.app.R.id.identification_code, 6);
    viewIdMap.put(jp.go.lorvevan.app.R.id.client_name, 7);
    viewIdMap.put(jp.go.lorvevan.app.R.id.client_url, 8);
    viewIdMap.put(jp.go.lorvevan.app.R.id.required_personal_information, 9);
    viewIdMap.put(jp.go.lorvevan.app.R.id.is_activated, 10);
    viewIdMap.put(jp.go.lorvevan.app.R.id.appCompatTextView, 11);
    viewIdMap.put(jp.go.lorvevan.app.R.id.appCompatTextView2, 12);
    viewIdMap.put(jp.go.lorvevan.app.R.id.link_privacy_policy, 13);
    viewIdMap.put(jp.go.lorvevan.app.R.id.button_start, 14);
  }

  public MainMenuBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap));
  }

  private MainMenuBinding(View root, DataBindingComponent bindingComponent, Object[] bindings
      ) {
    // Order follows the base constructor: slot 2 closeButton, 14 startButton, 7 clientNameText, 6
    // identificationCodeText, 13 privacyPolicyLink, 5 logoImage, 9 requiredInfoText, 0 rootLayout;
    // slots 7, 6 and 9 are all TextViews, so misordering them still compiles.
    super(bindingComponent, root, (AppCompatImageButton) bindings[2]
          , (Button) bindings[14]
          , (TextView) bindings[7]
          , (TextView) bindings[6]
          , (AppCompatTextView) bindings[13]
          , (AppCompatImageView) bindings[5]
          , (TextView) bindings[9]
          , (ConstraintLayout) bindings[0]
          );
    // These casts check the view types of the remaining slots; a mismatch with the layout throws
    // ClassCastException here.
    final AppCompatTextView _cv_appCompatTextView = (AppCompatTextView) bindings[11];
    final AppCompatTextView _cv_appCompatTextView2 = (AppCompatTextView) bindings[12];
    final AppCompatImageButton _cv_menuAbout = (AppCompatImageButton) bindings[3];
    final AppCompatImageView _cv_isActivated = (AppCompatImageView) bindings[10];
    final TextView _cv_clientUrlText = (TextView) bindings[8];
    final ConstraintLayout _cv_titleContainer = (ConstraintLayout) bindings[1];
    final TextView _cv_titleText = (TextView) bindings[4];
    // rootLayout is the object from bindings[0], so this clears the root layout's view tag.
    rootLayout.setTag(null);
    root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
    // Sets dirty bit 0x1 and then calls requestRebind, after all fields are assigned.
    invalidateAll();
  }

  /**
   * Accepts any variable id and value, returning true without keeping either.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  /**
   * With zero observable local fields passed to the base, there is nothing to react to, so this
   * reports no change.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    // The value is replaced rather than OR-ed, since 0x1 is the only bit used.
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings resets the flags to 0.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
