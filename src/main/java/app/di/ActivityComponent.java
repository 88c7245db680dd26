/*
 * Serves as the activity-level injection component. It holds the application-level component and
 * the activity-retained component, and passes both, along with itself, to the builders it creates.
 * Only injectMainActivity writes a field; the other inject methods have empty bodies. Fragment
 * components come from a new ScreenComponent on each call. View models are created through a Hilt
 * factory keyed by the fully qualified names of the view-model classes this activity scope may
 * build.
 */
package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import jp.go.lorvevan.app.ui.main.MainActivity;

public final class ActivityComponent extends ActivityComponentBase implements dagger.hilt.android.components.ActivityComponent {
    /**
     * Activity-retained component this activity scope was created under; it is forwarded unchanged
     * to the fragment and view-model builders.
     */
    public final AppComponent appComponent;
    /**
     * Application-level component that owns the shared providers, such as the preferenceStore
     * provider read by injectMainActivity.
     */
    public final AppComponent2 component;
    /**
     * Always refers to this instance; it is handed to ScreenComponent so that fragment components
     * can reach their parent activity component.
     */
    public final ActivityComponent self;

    public ActivityComponent(AppComponent2 component, AppComponent appComponent) {
        this.self = this;
        this.component = component;
        this.appComponent = appComponent;
    }

    // Injectors of activities without members to inject; nothing to do here.
    @Override
    public final void injectAppLinksActivity() {
    }

    @Override
    public final void onRegistrationStarted() {
    }

    @Override
    public final void injectLoginActivity() {
    }

    @Override
    public final void injectMigrationActivity() {
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        // The provider is read on each injection, so which instance a MainActivity receives
        // depends on how preferenceStore is scoped in the application component.
        mainActivity.notificationService = this.component.preferenceStore.get();
    }

    @Override
    public final void injectLicenseActivity() {
    }

    @Override
    public final void injectRequestNotifyPermissionActivity() {
    }

    @Override
    public final void injectTutorialActivity() {
    }

    @Override
    public final ScreenComponent fragmentComponentBuilder() {
        // Each call returns a fresh builder, and the caller must set a fragment on it before
        // build().
        return new ScreenComponent(this.component, this.appComponent, this.self);
    }

    @Override
    public final void inject() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The initial capacity of 28 matches the number of names added below, so the list never
        // resizes.
        List<String> keyBuilder = new ArrayList<>(28);
        keyBuilder.add("jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.home.HomeFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.InputPasswordFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.InputPinFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.login.InvalidAccountTypeFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.login.LoginCompleteFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.login.LoginFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.main.MainActivityViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.migration.MigrationCompleteFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.migration.MigrationStartFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.NfcNotSupportedFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.ScanCardBottomSheetViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.ScanCardCertificateExpiredFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.ScanCardFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.ScanCardSignatureCertificateNotExistFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.ScanCardVerificationFailedFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.SignTransactionExpiredFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.tutorial.TutorialFragmentViewModel");
        keyBuilder.add("jp.go.lorvevan.app.ui.webview.WebViewFragmentViewModel");
        // The set form is chosen by size: an empty list would give an empty set, one name a
        // singleton, and more names an unmodifiable HashSet. With the 28 names here the last
        // branch is always taken, and any repeated name would collapse into one entry. Every call
        // also creates a new ViewModelFactory that shares both components.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyBuilder.isEmpty() ? Collections.<String>emptySet() : keyBuilder.size() == 1 ? Collections.singleton(keyBuilder.get(0)) : Collections.unmodifiableSet(new HashSet<>(keyBuilder)), new ViewModelFactory(this.component, this.appComponent));
    }
}
