/*
 * Sets the biometrics screen's starting UiState inside one run of r, without suspending. It first
 * shows the default strings with both buttons off. It swaps the four strings for their not-ready
 * variants when biometrics is unavailable or not enrolled, then turns both buttons on. p makes a
 * copy bound to the new continuation, and j runs that copy's r with w_2.a.
 */
package jp.go.lorvevan.app.ui.biometrics;

import app.security.SecurityStateProvider;
import fb.x_2;
import flow.shared.h_2;
import ka.w_2;
import qa.e_2;
import qa.i_2;
import va.p_2;

@e_2(c = "jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel$internalInit$2", f = "BiometricsConfirmFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class BiometricsConfirmInitContinuation extends i_2 implements p_2 {
    public final BiometricsConfirmFragmentViewModel model;

    public BiometricsConfirmInitContinuation(BiometricsConfirmFragmentViewModel model, oa.d<? super BiometricsConfirmInitContinuation> continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object j(Object scope, Object continuation) {
        return ((BiometricsConfirmInitContinuation) (Object) p((x_2) scope, (oa.d) continuation)).r(w_2.a);
    }

    @Override
    public final oa.d<w_2> p(Object value, oa.d<?> continuation) {
        return (oa.d<w_2>) (oa.d) new BiometricsConfirmInitContinuation(this.model, (oa.d) continuation);
    }

    @Override
    public final Object r(Object result) {
        a.a_2.L(result);
        BiometricsConfirmFragmentViewModel model = this.model;
        h_2 uiState = model.uiState;
        // Both flags start as false, so the later copies inherit false unless a mask bit says
        // otherwise.
        uiState.setValue(new BiometricsConfirmFragmentViewModel.UiState(jp.go.lorvevan.app.R.string.migration_biometrics_header,
                jp.go.lorvevan.app.R.string.migration_biometrics_description,
                jp.go.lorvevan.app.R.string.migration_biometrics_configure_button,
                jp.go.lorvevan.app.R.string.migration_biometrics_skip_button, false, false));
        SecurityStateProvider securityStateProvider = model.securityStateProvider;
        boolean available = securityStateProvider.isBiometricAvailable();
        h_2 currentState = model.uiState;
        // isBiometricEnrolled is called only when isBiometricAvailable returned true. Mask 3 keeps
        // the two false flags from the state just set and puts in the four not-ready strings.
        if(!available || !securityStateProvider.isBiometricEnrolled()) {
            currentState.setValue(BiometricsConfirmFragmentViewModel.UiState.copy$default((BiometricsConfirmFragmentViewModel.UiState) currentState.getValue(),
                    false, false, jp.go.lorvevan.app.R.string.migration_biometrics_header_biometrics_not_ready,
                    jp.go.lorvevan.app.R.string.migration_biometrics_description_biometrics_not_ready,
                    jp.go.lorvevan.app.R.string.migration_biometrics_configure_button_biometrics_not_ready,
                    jp.go.lorvevan.app.R.string.migration_biometrics_skip_button_biometrics_not_ready, 3));
        }

        // Mask 60 (4+8+16+32) keeps whichever four strings are current and sets both flags to
        // true. The method therefore always ends with both buttons enabled, showing either the
        // default text or the not-ready text.
        currentState.setValue(BiometricsConfirmFragmentViewModel.UiState.copy$default((BiometricsConfirmFragmentViewModel.UiState) currentState.getValue(),
                true, true, 0, 0, 0, 0, 60));
        return w_2.a;
    }
}
