/*
 * Clicks from the registration, biometrics and notification permission screens are routed to their
 * fragment or view model. kind chooses both the screen and the action. The fragment given at
 * construction is cast to the screen class that kind expects, so a listener built with a
 * mismatched pair throws ClassCastException on its first click. Kind 0 toggles password visibility
 * and kind 1 stores the entered PIN and picks the next step. The other kinds call into the view
 * model or start a coroutine in that view model's scope.
 */
package app.listeners;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.databinding.PasswordStepBinding;
import app.databinding.PinStepBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.registration.ui.CertificateExpiredShowHowToFixCoroutineKt;
import jp.go.lorvevan.app.registration.ui.InputPasswordFragment;
import jp.go.lorvevan.app.registration.ui.InputPinFragment;
import jp.go.lorvevan.app.registration.ui.NfcNotSupoortedFragment;
import jp.go.lorvevan.app.registration.ui.NfcNotSupportedCloseCoroutineKt;
import jp.go.lorvevan.app.registration.ui.NfcNotSupportedFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardCertificateExpiredFragment;
import jp.go.lorvevan.app.registration.ui.ScanCardCertificateExpiredFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardFragment;
import jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragment;
import jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragment;
import jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragment;
import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.SignatureDetailsPrivacyPolicyContinuationKt;
import jp.go.lorvevan.app.registration.ui.ValidationFailedCloseCoroutineKt;
import jp.go.lorvevan.app.registration.ui.VerificationBlockedCloseCoroutineKt;
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragment;
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel;
import jp.go.lorvevan.app.ui.biometrics.InternalAuthenticationCoroutineKt;
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragment;
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragmentViewModel;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 each select one screen, and any other value is handled as the notification
     * permission screen.
     */
    public final int kind;
    /**
     * Held for the listener's lifetime and cast afresh on each click.
     */
    public final Fragment fragment;

    public FragmentClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Fragment target = this.fragment;

        switch (kind) {
            case 0: {
                InputPasswordFragment passwordFragment = (InputPasswordFragment) target;
                // The activated flag is flipped first so the input type below follows the new
                // state. Activated means the password is shown and not activated means it is
                // masked, so successive clicks alternate.
                view.setActivated(!view.isActivated());
                PasswordStepBinding binding = passwordFragment.binding;
                // A binding that was never set means the view is not ready, and the helper throws.
                // The throw null after it is never reached but ends the branch for the compiler.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Switch the password field between visible and masked input
                binding.passwordBinding.passwordInput.setInputType(view.isActivated()
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
            case 1: {
                InputPinFragment pinFragment = (InputPinFragment) target;
                // When the registration view model reports the sign transaction as no longer
                // valid, the PIN fields are not read at all and the user goes to the expired
                // screen.
                if (!pinFragment.getRegistrationViewModel().getIsSignTransactionValid()) {
                    int popUpToId = NavHostFragment.findNavController(pinFragment).getGraph().getId();
                    // Popping up to the graph's own id, inclusive, removes every destination of
                    // this graph from the back stack, so back cannot return to the PIN screen.
                    NavOptions navOptions = new NavOptions.Builder().setPopUpTo(popUpToId, true).build();
                    // The expired screen receives an empty argument bundle.
                    Bundle args = new Bundle();
                    NavController navController = NavHostFragment.findNavController(pinFragment);
                    navController.navigate(R.id.action_inputPinFragment_to_signTransactionExpiredFragment, args, navOptions);
                } else {
                    // The binding is checked again before each of the four fields. The fields are
                    // read in order as the PIN parts.
                    PinStepBinding binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String first = String.valueOf(binding.pinBinding.pin1Input.getText());
                    binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String second = String.valueOf(binding.pinBinding.pin2Input.getText());
                    binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String third = String.valueOf(binding.pinBinding.pin3Input.getText());
                    binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String fourth = String.valueOf(binding.pinBinding.pin4Input.getText());
                    RegistrationActivityViewModel viewModel = pinFragment.getRegistrationViewModel();
                    // The four texts are joined in field order, so inputs 1, 2, 3 and 4 give the
                    // PIN 1234. Nothing here checks how many characters each field holds.
                    String pin = first + second + third + fourth;
                    // The PIN goes into the view model's saved state under the key pin before
                    // navigating, so later steps read it from there rather than from this
                    // fragment.
                    viewModel.getState().set("pin", pin);
                    // A missing password counts as an empty one. A password of only spaces is also
                    // blank and leads to password entry.
                    String password = (String) pinFragment.getRegistrationViewModel().getState().get("password");
                    // If the password is not blank the flow goes to card scanning; otherwise it
                    // goes to password entry.
                    ActionOnlyNavDirections directions = !StringsKt.isBlank(password == null ? "" : password)
                            ? new ActionOnlyNavDirections(R.id.action_inputPinFragment_to_scanCardFragment)
                            : new ActionOnlyNavDirections(R.id.action_inputPinFragment_to_inputPasswordFragment);
                    // Neither destination receives arguments from these directions; the PIN and
                    // password travel only through the shared view model's state.
                    NavHostFragment.findNavController(pinFragment).navigate(directions);
                }
                break;
            }
            case 2: {
                NfcNotSupoortedFragment nfcFragment = (NfcNotSupoortedFragment) target;
                NfcNotSupportedFragmentViewModel model = nfcFragment.getViewModel();
                // Kinds 2 to 9 do only one thing: start their screen's action with the fragment's
                // view model.
                NfcNotSupportedCloseCoroutineKt.finish(model);
                break;
            }
            case 3: {
                ScanCardCertificateExpiredFragment expiredFragment = (ScanCardCertificateExpiredFragment) target;
                ScanCardCertificateExpiredFragmentViewModel model =
                        expiredFragment.getViewModel();
                // The coroutine runs in the view model's scope, so it is cancelled when that view
                // model is cleared, not when the fragment's view goes away. DEFAULT start
                // schedules it at once, and the click returns without waiting for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> CertificateExpiredShowHowToFixCoroutineKt.certificateExpiredShowHowToFixCoroutine(model, continuation));
                break;
            }
            case 4: {
                ScanCardFragment scanFragment = (ScanCardFragment) target;
                // Starts the scan, as the screen's start button does.
                scanFragment.submit();
                break;
            }
            case 5: {
                ScanCardValidationFailedFragment failedFragment = (ScanCardValidationFailedFragment) target;
                ScanCardValidationFailedFragmentViewModel model =
                        failedFragment.getViewModel();
                // This uses the same launch pattern as kind 3 to run the validation failed close
                // routine.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> ValidationFailedCloseCoroutineKt.validationFailedCloseCoroutine(model, continuation));
                break;
            }
            case 6: {
                ScanCardVerificationBlockedFragment blockedFragment = (ScanCardVerificationBlockedFragment) target;
                ScanCardVerificationBlockedFragmentViewModel model = blockedFragment.getViewModel();
                // This uses the same launch pattern to run the verification blocked close routine
                // in that view model's scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> VerificationBlockedCloseCoroutineKt.verificationBlockedCloseCoroutine(model, continuation));
                break;
            }
            case 7: {
                SignatureDetailsFragment detailsFragment = (SignatureDetailsFragment) target;
                SignatureDetailsFragmentViewModel model = detailsFragment.getViewModel();
                // This call is made directly rather than launched here, unlike kinds 3, 5, 6 and
                // 8.
                SignatureDetailsPrivacyPolicyContinuationKt.showPrivacyPolicy(model);
                break;
            }
            case 8: {
                BiometricsConfirmFragment biometricsFragment = (BiometricsConfirmFragment) target;
                BiometricsConfirmFragmentViewModel model = biometricsFragment.getViewModel();
                // Biometric authentication is started as a coroutine in the view model's scope,
                // and the click handler returns at once.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> InternalAuthenticationCoroutineKt.internalBiometricsAuthentication(model, continuation));
                break;
            }
            default: {
                // Kind 9 and every value outside 0 to 8 land here.
                RequestNotifyPermissionFragment permissionFragment = (RequestNotifyPermissionFragment) target;
                // The provider hands back the fragment's own view model instance.
                RequestNotifyPermissionFragmentViewModel model = new ViewModelProvider(permissionFragment).get(RequestNotifyPermissionFragmentViewModel.class);
                // configure runs on every click, so repeated taps call it again on the same view
                // model.
                model.configure();
                break;
            }
        }

    }
}
