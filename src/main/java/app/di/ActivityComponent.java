package app.di;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import jp.go.lorvevan.app.ui.main.MainActivity;

/**
 * Activity-scoped component built from the app-level components. It supplies member injection and
 * the Hilt view-model key set.
 */
public final class ActivityComponent extends ActivityComponentBase {
    public final AppComponent appComponent;
    public final AppComponent2 component;
    public final ActivityComponent self;

    public ActivityComponent(AppComponent2 component, AppComponent appComponent) {
        // self is passed to child components so they can reach this instance.
        this.self = this;
        this.component = component;
        this.appComponent = appComponent;
    }

    // Hooks declared by the base component; nothing to do here.
    @Override
    public final void firstEmptyHook() {
    }

    @Override
    public final void secondEmptyHook() {
    }

    @Override
    public final void thirdEmptyHook() {
    }

    @Override
    public final void fourthEmptyHook() {
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        // Each injection takes a fresh get() from preferenceStore; the provider decides whether
        // the instance is shared.
        mainActivity.notificationService = this.component.preferenceStore.get();
    }

    @Override
    public final void fifthEmptyHook() {
    }

    @Override
    public final void sixthEmptyHook() {
    }

    @Override
    public final void seventhEmptyHook() {
    }

    @Override
    public final ScreenComponent subcomponentBuilder() {
        // A new ScreenComponent is built on every call, and nothing is cached here.
        return new ScreenComponent(this.component, this.appComponent, this.self);
    }

    @Override
    public final void eighthEmptyHook() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each string must equal a view model's fully qualified class name exactly. A misspelt or
        // missing entry leaves that view model out of the Hilt factory.
        y1.c_2 keyBuilder = new y1.c_2();
        keyBuilder.a("jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.home.HomeFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.InputPasswordFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.InputPinFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.login.InvalidAccountTypeFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.login.LoginCompleteFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.login.LoginFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.main.MainActivityViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.migration.MigrationCompleteFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.migration.MigrationStartFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.NfcNotSupportedFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.ScanCardBottomSheetViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.ScanCardCertificateExpiredFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.ScanCardFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.ScanCardSignatureCertificateNotExistFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.ScanCardVerificationFailedFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.SignTransactionExpiredFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.tutorial.TutorialFragmentViewModel");
        keyBuilder.a("jp.go.lorvevan.app.ui.webview.WebViewFragmentViewModel");
        List list = (List) keyBuilder.p;
        // An empty list gives an empty set, one entry gives a singleton, and more give an
        // unmodifiable HashSet, so duplicate names collapse to one.
        return new DefaultViewModelFactories.InternalFactoryFactory(list.isEmpty() ? Collections.emptySet() : list.size() == 1 ? Collections.singleton(list.get(0)) : Collections.unmodifiableSet(new HashSet(list)), new ViewModelFactory(this.component, this.appComponent));
    }
}
