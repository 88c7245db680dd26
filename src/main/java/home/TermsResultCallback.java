/*
 * Handles two kinds of activity result for HomeFragment, chosen by type. Type 0 takes a Boolean. A
 * refusal shows a toast and finishes the activity, and an acceptance opens the fragment's
 * CryptoSession and calls the view model's initialize(true). Any other type takes a string, parses
 * it as a URI, and by its host either launches fileLauncher or shows a snackbar. Null strings and
 * URIs without a host are dropped.
 */
package home;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.snackbar.Snackbar;

import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.migration.CryptoSession;

/** HomeFragment の利用規約確認結果アクティビティからのコールバック */
public final class TermsResultCallback<T> implements ActivityResultCallback<T> {

    public final int type;
    public final HomeFragment fragment;

    public TermsResultCallback(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(T result) {
        switch (this.type) {
            case 0 -> {
                // A null result fails the unboxing with NullPointerException.
                final boolean success = (Boolean) result;
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!success) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.home_terms_of_service_canceled), 1).show();
                    // The activity is finished right after the toast, so initialize is never
                    // reached on refusal.
                    fragment.requireActivity().finish();
                } else {
                    final CryptoSession firebaseService = fragment.firebaseStateService;
                    if (firebaseService == null) {
                        // This call always throws UninitializedPropertyAccessException when the
                        // field was never assigned. The throw null after it only ends the branch.
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseStateService");
                        throw null;
                    }
                    firebaseService.open();
                    fragment.getViewModel().initialize(true);
                }
            }
            default -> {
                final String uriString = (String) result;
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null string and a URI with no host, such as a plain word parsed as a relative
                // URI, both end here with no feedback.
                if (uriString != null) {
                    final Uri parsedUri = Uri.parse(uriString);
                    final String host = parsedUri.getHost();
                    if (host != null) {
                        // Only the fixed host (compared ignoring case) goes to fileLauncher. Every
                        // other host shows the unsupported-code snackbar.
                        if (StringsKt.equals("service.example", host, true)) {
                            fragment.fileLauncher.launch(parsedUri);
                        } else {
                            final ViewDataBinding binding = fragment.binding;
                            if (binding == null) {
                                // The snackbar needs the view binding, so an unset binding throws
                                // the same uninitialised-property error.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            final String message = fragment.getString(R.string.home_unsupported_qrcode);
                            // Duration 0 is Snackbar.LENGTH_LONG.
                            Snackbar.make(binding.getRoot(), message, 0).show();
                        }
                    }
                }
            }
        }
    }

}
