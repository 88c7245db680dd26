package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.databinding.PasswordStepBinding;
import app.databinding.PinStepBinding;
import g1.ActionOnlyNavDirections;
import g1.NavController;
import g1.NavOptions;
import wa.Intrinsics;
import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.registration.ui.CertificateExpiredShowHowToFixCoroutine;
import jp.go.lorvevan.app.registration.ui.InputPasswordFragment;
import jp.go.lorvevan.app.registration.ui.InputPinFragment;
import jp.go.lorvevan.app.registration.ui.NfcNotSupoortedFragment;
import jp.go.lorvevan.app.registration.ui.NfcNotSupportedCloseCoroutine;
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
import jp.go.lorvevan.app.registration.ui.SignatureDetailsPrivacyPolicyContinuation;
import jp.go.lorvevan.app.registration.ui.ValidationFailedCloseCoroutine;
import jp.go.lorvevan.app.registration.ui.VerificationBlockedCloseCoroutine;
import app.inject.EnrollBiometricsCoroutine;
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragment;
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel;
import app.notification.RequestNotifyPermissionAction;
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragment;
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragmentViewModel;

/**
 * Click handler shared by several screens. kind picks the branch and must match the fragment's
 * class, or the click throws ClassCastException.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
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
                // The activated state is flipped first, so the input-type check below reads the
                // new state.
                view.setActivated(!view.isActivated());
                PasswordStepBinding binding = passwordFragment.binding;
                // A null binding throws here instead of a NullPointerException, so a click after
                // the view is gone fails with the property name.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Switch the password field between visible and masked input
                binding.passwordForm.passwordInput.setInputType(view.isActivated() ? 144 : 129);
                break;
            }
            case 1: {
                InputPinFragment pinFragment = (InputPinFragment) target;
                ViewModelLazy activityViewModel = pinFragment.activityViewModelLazy;
                // With an invalid transaction the digits are never read or stored; only the
                // expired screen is opened.
                if (!((RegistrationActivityViewModel) activityViewModel.getValue()).isTransactionValid()) {
                    int popUpToId = a8.a_2.s(pinFragment).f().z;
                    NavOptions navOptions = new NavOptions(false, false, popUpToId, true, false, -1, -1, -1, -1);
                    Bundle args = new Bundle();
                    NavController navController = a8.a_2.s(pinFragment);
                    navController.navigate(R.id.action_inputPasswordFragment_to_signTransactionExpiredFragment, args, navOptions);
                } else {
                    PinStepBinding binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Every read of binding is checked on its own, even though the fragment does
                    // not change in between.
                    String first = String.valueOf(binding.pinForm.firstDigit.getText());
                    binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String second = String.valueOf(binding.pinForm.secondDigit.getText());
                    binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String third = String.valueOf(binding.pinForm.thirdDigit.getText());
                    binding = pinFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String fourth = String.valueOf(binding.pinForm.fourthDigit.getText());
                    RegistrationActivityViewModel viewModel = (RegistrationActivityViewModel) activityViewModel.getValue();
                    // The four fields are joined in order with no separator, e.g. "1", "2", "3",
                    // "4" give "1234".
                    String pin = first + second + third + fourth;
                    viewModel.savedState.put(pin, "pin");
                    // A missing password is treated as "" before the check, so null never reaches
                    // a0.
                    String password = (String) ((RegistrationActivityViewModel) activityViewModel.getValue()).savedState.get("password");
                    // If a0 is false the flow goes to card scanning; otherwise it goes to password
                    // entry.
                    ActionOnlyNavDirections directions = !db.i_2.a0(password == null ? "" : password)
                            ? new ActionOnlyNavDirections(R.id.action_inputPinFragment_to_scanCardFragment)
                            : new ActionOnlyNavDirections(R.id.action_inputPinFragment_to_inputPasswordFragment);
                    a8.a_2.s(pinFragment).navigate(directions);
                }
                break;
            }
            case 2: {
                NfcNotSupoortedFragment nfcFragment = (NfcNotSupoortedFragment) target;
                NfcNotSupportedFragmentViewModel model = (NfcNotSupportedFragmentViewModel) nfcFragment.viewModelLazy.getValue();
                // Kinds 2 to 9 do only one thing: start their screen's coroutine object with the
                // fragment's view model. The null and 3 arguments are the same in every branch.
                a.a_2.C(a7.i_2.t(model), null, new NfcNotSupportedCloseCoroutine(model, null), 3);
                break;
            }
            case 3: {
                ScanCardCertificateExpiredFragment expiredFragment = (ScanCardCertificateExpiredFragment) target;
                ScanCardCertificateExpiredFragmentViewModel model =
                        (ScanCardCertificateExpiredFragmentViewModel) expiredFragment.viewModelLazy.getValue();
                a.a_2.C(a7.i_2.t(model), null, new CertificateExpiredShowHowToFixCoroutine(model, null), 3);
                break;
            }
            case 4: {
                ScanCardFragment scanFragment = (ScanCardFragment) target;
                scanFragment.getViewModel().onActionClicked();
                break;
            }
            case 5: {
                ScanCardValidationFailedFragment failedFragment = (ScanCardValidationFailedFragment) target;
                ScanCardValidationFailedFragmentViewModel model =
                        (ScanCardValidationFailedFragmentViewModel) failedFragment.viewModelLazy.getValue();
                a.a_2.C(a7.i_2.t(model), null, new ValidationFailedCloseCoroutine(model, null), 3);
                break;
            }
            case 6: {
                ScanCardVerificationBlockedFragment blockedFragment = (ScanCardVerificationBlockedFragment) target;
                ScanCardVerificationBlockedFragmentViewModel model = blockedFragment.getViewModel();
                a.a_2.C(a7.i_2.t(model), null, new VerificationBlockedCloseCoroutine(model, null), 3);
                break;
            }
            case 7: {
                SignatureDetailsFragment detailsFragment = (SignatureDetailsFragment) target;
                SignatureDetailsFragmentViewModel model = detailsFragment.getViewModel();
                a.a_2.C(a7.i_2.t(model), null, new SignatureDetailsPrivacyPolicyContinuation(model, null), 3);
                break;
            }
            case 8: {
                BiometricsConfirmFragment biometricsFragment = (BiometricsConfirmFragment) target;
                BiometricsConfirmFragmentViewModel model = biometricsFragment.getViewModel();
                a.a_2.C(a7.i_2.t(model), null, new EnrollBiometricsCoroutine(model, null), 3);
                break;
            }
            // Every kind above 8 ends up here, so any unlisted kind needs a
            // RequestNotifyPermissionFragment owner.
            default: {
                RequestNotifyPermissionFragment permissionFragment = (RequestNotifyPermissionFragment) target;
                RequestNotifyPermissionFragmentViewModel model = permissionFragment.getViewModel();
                a.a_2.C(a7.i_2.t(model), null, new RequestNotifyPermissionAction(model, null), 3);
                break;
            }
        }

    }
}
