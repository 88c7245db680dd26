/*
 * Handles a Boolean permission result for HomeFragment, with type choosing the reaction. Type 0
 * calls the view model's initialize(true) whatever the answer. Any other type shows a dialog about
 * the missing camera permission when the answer is false. When it is true, it starts qrLauncher
 * with a QrReaderSettings.
 */
package home;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import app.di.DialogDismissListener;

import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

import listener.PermissionDialogListener;

import app.qrreader.QrReaderSettings;

/** HomeFragment のアプリパーミッション確認結果アクティビティからのコールバック */
public final class CameraPermissionCallback<T> implements ActivityResultCallback<T> {

    /**
     * Selects the branch in onActivityResult: 0, or any other value.
     */
    public final int type;
    public final HomeFragment fragment;

    public CameraPermissionCallback(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(T result) {
        switch (type) {
            case 0 -> {
                // The result must be a non-null Boolean. A null fails the unboxing with
                // NullPointerException.
                final boolean hasCameraPermission = (Boolean) result;
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().initialize(true);
            }
            default -> {
                final boolean hasCameraPermission = (Boolean) result;
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!hasCameraPermission) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the result arrives.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.requireContext());
                    alertDialog.setTitle(fragment.getString(R.string.home_alertdialog_need_camera_permission_title));
                    alertDialog.setMessage(fragment.getString(R.string.home_alertdialog_need_camera_permission_message));
                    alertDialog.setPositiveButton(fragment.getString(R.string.home_alertdialog_need_camera_permission_positive_button_label), new PermissionDialogListener(4, fragment));
                    alertDialog.setNegativeButton(R.string.button_cancel, new DialogDismissListener(2));
                    alertDialog.create().show();
                } else {
                    // Reached only when permission was granted.
                    final QrReaderSettings settings = new QrReaderSettings(true, 4);
                    fragment.qrLauncher.launch(settings);
                }
            }
        }
    }

}
