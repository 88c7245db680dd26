/*
 * Turns BiometricPrompt outcomes into calls on the HomeFragment's view model. An error forwards
 * its message to showError, and an unrecognised attempt calls resetTfaState. A success logs the
 * event and calls setup.
 */
package home;

import androidx.biometric.BiometricPrompt;

import jp.go.lorvevan.app.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

/** HomeFragment の生体認証結果コールバック */
public final class BiometricVerifyCallback extends BiometricPrompt.AuthenticationCallback {

    public final HomeFragment fragment;

    public BiometricVerifyCallback(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // A null errString throws NullPointerException here, before the view model is touched.
        Intrinsics.checkNotNullParameter(errString, "errString");
        final HomeFragment fragment = this.fragment;
        fragment.getViewModel().showError(errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        final HomeFragment fragment = this.fragment;
        // BiometricPrompt stays open after a single unrecognised attempt, so only the state is
        // reset and no message is shown.
        fragment.getViewModel().resetTfaState();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        Intrinsics.checkNotNullParameter(authenticationResult, "result");
        AppLogger.log("onAuthenticationSucceeded");
        final HomeFragment fragment = this.fragment;
        // Success leads to the same view-model call that DisableAuthLambda makes.
        fragment.getViewModel().setup();
    }

}
