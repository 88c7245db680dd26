/*
 * Reacts to a Boolean tutorial result for HomeFragment, with type choosing how strict to be. Type
 * 0 treats false as cancellation, showing a toast and finishing the activity, and treats true as a
 * call to initialize(true). Any other type calls initialize(true) only on true and otherwise does
 * nothing.
 */
package home;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/** HomeFragment のチュートリアル実行結果アクティビティからのコールバック */
public final class TutorialResultCallback<T> implements ActivityResultCallback<T> {

    public final int type;
    public final HomeFragment fragment;

    public TutorialResultCallback(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(T result) {
        switch (type) {
            case 0 -> {
                // A null result fails the unboxing with NullPointerException.
                final boolean success = (Boolean) result;
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!success) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.home_tutorial_canceled), 1).show();
                    // This ends the hosting activity, not just this fragment.
                    fragment.requireActivity().finish();
                } else {
                    fragment.getViewModel().initialize(true);
                }
            }
            default -> {
                final boolean success = (Boolean) result;
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // In this branch a false result is ignored, with no toast and no finish.
                if (success) {
                    fragment.getViewModel().initialize(true);
                }
            }
        }
    }

}
