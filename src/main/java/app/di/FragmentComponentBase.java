/*
 * Declares a memberless abstract base that gathers Hilt's fragment view-model factory entry point,
 * GeneratedComponent, a set of listener and callback interfaces and the per-screen fragment
 * injector interfaces into one type. A concrete subclass must implement every abstract method
 * those interfaces declare. Adding an interface here therefore adds obligations to that subclass,
 * and removing one drops them.
 */
package app.di;

import app.account.AccountFragmentInjector;
import app.account.AccountTypeFragmentInjector;
import app.auth.AuthErrorFragmentInjector;
import app.auth.AuthFragmentInjector;
import app.auth.AuthResultFragmentInjector;
import app.inject.Injectable;
import app.license.ui.LicenseFragmentComponent;
import app.listeners.ActionCallback;
import app.listeners.BottomSheetEntryPoint;
import app.listeners.CardScanCallbacks;
import app.listeners.CertificateExpiredEntryPoint;
import app.listeners.Clearable;
import app.listeners.Closeable;
import app.listeners.CompleteFragmentCallbacks;
import app.listeners.DataCallback;
import app.listeners.Dismissable;
import app.listeners.Refreshable;
import app.listeners.ScanCardFragmentEntryPoint;
import app.listeners.ScanCardSignatureCertificateNotExistFragmentEntryPoint;
import app.listeners.ScanCardValidationFailedFragmentEntryPoint;
import app.listeners.ScanCardVerificationBlockedFragmentEntryPoint;
import app.registration.RegistrationFragmentInjector;
import app.start.StartFragmentInjector;
import app.tutorial.TutorialFragmentInjector;
import app.unregister.UnregisterFragmentInjector;
import app.webview.FragmentEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import home.HomeFragmentInjector;
import settings.ui.base.FragmentInjector;

/**
 * Only the set of interfaces matters, not their order. Listing the same interface twice would not
 * compile.
 */
public abstract class FragmentComponentBase implements DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, CompleteFragmentCallbacks, DataCallback, Dismissable, Closeable, BottomSheetEntryPoint, CertificateExpiredEntryPoint, ScanCardFragmentEntryPoint, ScanCardSignatureCertificateNotExistFragmentEntryPoint, ScanCardValidationFailedFragmentEntryPoint, ScanCardVerificationBlockedFragmentEntryPoint, ActionCallback, Refreshable, Clearable, CardScanCallbacks, StartFragmentInjector, Injectable, HomeFragmentInjector, AuthFragmentInjector, AuthErrorFragmentInjector, AuthResultFragmentInjector, AccountFragmentInjector, AccountTypeFragmentInjector, LicenseFragmentComponent, RegistrationFragmentInjector, FragmentInjector, UnregisterFragmentInjector, TutorialFragmentInjector, FragmentEntryPoint {
}
