/*
 * Builds the app's view models for one view model scope in Hilt. The constructor keeps the scope's
 * SavedStateHandle and creates one SwitchingProvider per view model, each with a fixed numeric id.
 * getHiltViewModelMap files those providers under the view model class names, and a provider's get
 * switches on its id to construct the matching view model, with dependencies taken from
 * AppComponent2 and, for some, the shared handle. No view model is built until a provider's get is
 * called.
 */
package app.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import jp.go.lorvevan.app.registration.ui.InputPasswordFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.InputPinFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.NfcNotSupportedFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardBottomSheetViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardCertificateExpiredFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardSignatureCertificateNotExistFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardVerificationFailedFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.SignTransactionExpiredFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel;
import jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel;
import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel;
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel;
import jp.go.lorvevan.app.ui.home.HomeFragmentViewModel;
import jp.go.lorvevan.app.ui.login.InvalidAccountTypeFragmentViewModel;
import jp.go.lorvevan.app.ui.login.LoginCompleteFragmentViewModel;
import jp.go.lorvevan.app.ui.login.LoginFragmentViewModel;
import jp.go.lorvevan.app.ui.main.MainActivityViewModel;
import jp.go.lorvevan.app.ui.migration.MigrationCompleteFragmentViewModel;
import jp.go.lorvevan.app.ui.migration.MigrationStartFragmentViewModel;
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragmentViewModel;
import jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel;
import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel;
import jp.go.lorvevan.app.ui.tutorial.TutorialFragmentViewModel;
import jp.go.lorvevan.app.ui.webview.WebViewFragmentViewModel;

/**
 * One instance serves one ViewModelComponent; its handle and providers are set at construction and
 * reused by every lookup through the map.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase implements ViewModelComponent {
    /**
     * The handle given to this scope; HomeFragmentViewModel, LoginFragmentViewModel,
     * MainActivityViewModel, RegistrationActivityViewModel and SignatureDetailsFragmentViewModel
     * all receive this same object.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * One provider per view model, named after it; the id each one gets in the constructor decides
     * which case of SwitchingProvider.get runs.
     */
    public SwitchingProvider authorizationBottomSheetViewModelProvider;
    public SwitchingProvider biometricsConfirmFragmentViewModelProvider;
    public SwitchingProvider homeFragmentViewModelProvider;
    public SwitchingProvider inputPasswordFragmentViewModelProvider;
    public SwitchingProvider inputPinFragmentViewModelProvider;
    public SwitchingProvider invalidAccountTypeFragmentViewModelProvider;
    public SwitchingProvider loginCompleteFragmentViewModelProvider;
    public SwitchingProvider loginFragmentViewModelProvider;
    public SwitchingProvider mainActivityViewModelProvider;
    public SwitchingProvider migrationCompleteFragmentViewModelProvider;
    public SwitchingProvider migrationStartFragmentViewModelProvider;
    public SwitchingProvider nfcNotSupportedFragmentViewModelProvider;
    public SwitchingProvider registrationActivityViewModelProvider;
    public SwitchingProvider requestNotifyPermissionFragmentViewModelProvider;
    public SwitchingProvider scanCardBottomSheetViewModelProvider;
    public SwitchingProvider scanCardCertificateExpiredFragmentViewModelProvider;
    public SwitchingProvider scanCardFragmentViewModelProvider;
    public SwitchingProvider scanCardSignatureCertificateNotExistFragmentViewModelProvider;
    public SwitchingProvider scanCardValidationFailedFragmentViewModelProvider;
    public SwitchingProvider scanCardVerificationBlockedFragmentViewModelProvider;
    public SwitchingProvider scanCardVerificationFailedFragmentViewModelProvider;
    public SwitchingProvider settingsFragmentViewModelProvider;
    public SwitchingProvider signTransactionExpiredFragmentViewModelProvider;
    public SwitchingProvider signatureDetailsFragmentViewModelProvider;
    public SwitchingProvider submitFragmentViewModelProvider;
    public SwitchingProvider termsOfServiceFragmentViewModelProvider;
    public SwitchingProvider tutorialFragmentViewModelProvider;
    public SwitchingProvider webViewFragmentViewModelProvider;

    /**
     * Ids run from 0 to 27, one per field, in alphabetical order of the view model's simple name.
     * A new view model needs a new field, the next free id here, a matching case in get and a key
     * in getHiltViewModelMap(). An id with no case makes get throw AssertionError.
     */
    public ViewModelComponentImpl(AppComponent2 appComponent2, AppComponent retainedComponent, SavedStateHandle savedStateHandle) {
        // Stored before the providers are created; the providers read it only later, inside get,
        // through their reference to this component.
        this.savedStateHandle = savedStateHandle;
        // Every provider gets the application graph for shared dependencies and this component for
        // the handle; id 0, for example, builds AuthorizationBottomSheetViewModel.
        this.authorizationBottomSheetViewModelProvider = new SwitchingProvider<>(appComponent2, this, 0);
        this.biometricsConfirmFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 1);
        this.homeFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 2);
        this.inputPasswordFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 3);
        this.inputPinFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 4);
        this.invalidAccountTypeFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 5);
        this.loginCompleteFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 6);
        this.loginFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 7);
        this.mainActivityViewModelProvider = new SwitchingProvider<>(appComponent2, this, 8);
        this.migrationCompleteFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 9);
        this.migrationStartFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 10);
        this.nfcNotSupportedFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 11);
        this.registrationActivityViewModelProvider = new SwitchingProvider<>(appComponent2, this, 12);
        this.requestNotifyPermissionFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 13);
        this.scanCardBottomSheetViewModelProvider = new SwitchingProvider<>(appComponent2, this, 14);
        this.scanCardCertificateExpiredFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 15);
        this.scanCardFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 16);
        this.scanCardSignatureCertificateNotExistFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 17);
        this.scanCardValidationFailedFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 18);
        this.scanCardVerificationBlockedFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 19);
        this.scanCardVerificationFailedFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 20);
        this.settingsFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 21);
        this.signTransactionExpiredFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 22);
        this.signatureDetailsFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 23);
        this.submitFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 24);
        this.termsOfServiceFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 25);
        this.tutorialFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 26);
        this.webViewFragmentViewModelProvider = new SwitchingProvider<>(appComponent2, this, 27);
    }

    // Providers keyed by the fully qualified view model class name.
    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Builds a new map on each call, sized for the 28 entries; the insertion order follows the
        // provider fields, not the package names.
        Map<String, Provider<ViewModel>> map = new LinkedHashMap<>(28);
        // Each key must equal the view model's fully qualified class name, because Hilt's view
        // model factory looks providers up by that name; a misspelt key leaves Hilt with no
        // provider for that class.
        map.put("jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel", this.authorizationBottomSheetViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel", this.biometricsConfirmFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.home.HomeFragmentViewModel", this.homeFragmentViewModelProvider);
        // Registration view models live under registration.ui rather than ui, so their keys use
        // that package.
        map.put("jp.go.lorvevan.app.registration.ui.InputPasswordFragmentViewModel", this.inputPasswordFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.InputPinFragmentViewModel", this.inputPinFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.login.InvalidAccountTypeFragmentViewModel", this.invalidAccountTypeFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.login.LoginCompleteFragmentViewModel", this.loginCompleteFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.login.LoginFragmentViewModel", this.loginFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.main.MainActivityViewModel", this.mainActivityViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.migration.MigrationCompleteFragmentViewModel", this.migrationCompleteFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.migration.MigrationStartFragmentViewModel", this.migrationStartFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.NfcNotSupportedFragmentViewModel", this.nfcNotSupportedFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel", this.registrationActivityViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragmentViewModel", this.requestNotifyPermissionFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.ScanCardBottomSheetViewModel", this.scanCardBottomSheetViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.ScanCardCertificateExpiredFragmentViewModel", this.scanCardCertificateExpiredFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.ScanCardFragmentViewModel", this.scanCardFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.ScanCardSignatureCertificateNotExistFragmentViewModel", this.scanCardSignatureCertificateNotExistFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragmentViewModel", this.scanCardValidationFailedFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragmentViewModel", this.scanCardVerificationBlockedFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.ScanCardVerificationFailedFragmentViewModel", this.scanCardVerificationFailedFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel", this.settingsFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.SignTransactionExpiredFragmentViewModel", this.signTransactionExpiredFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel", this.signatureDetailsFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel", this.submitFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel", this.termsOfServiceFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.tutorial.TutorialFragmentViewModel", this.tutorialFragmentViewModelProvider);
        map.put("jp.go.lorvevan.app.ui.webview.WebViewFragmentViewModel", this.webViewFragmentViewModelProvider);
        // Callers get a read-only view, and any attempt to put into it throws
        // UnsupportedOperationException.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    /**
     * A single Provider class covers all 28 view models: the id chosen at construction selects the
     * constructor call in get, so no separate provider class is needed per view model.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Application graph whose fields supply shared dependencies through their own providers.
         */
        public final AppComponent2 component;
        /**
         * Owning component, read for its SavedStateHandle.
         */
        public final ViewModelComponentImpl factory;
        /**
         * Fixed selector from 0 to 27 that matches a case in get.
         */
        public final int id;

        public SwitchingProvider(AppComponent2 appComponent2, ViewModelComponentImpl viewModelComponent, int id) {
            this.component = appComponent2;
            this.factory = viewModelComponent;
            this.id = id;
        }

        // Creates the view model selected by id.
        @Override
        public final T get() {
            // Each call constructs a new view model and calls get on every dependency provider it
            // needs at that moment; nothing is cached here.
            ViewModelComponentImpl viewModelComponent = this.factory;
            AppComponent2 appComponent2 = this.component;
            // The unchecked cast to T relies on the id matching the field the provider was stored
            // in; with a mismatched id, Hilt would receive a different class under that field's
            // map key.
            switch (this.id) {
                case 0:
                    // Arguments are matched by position to each constructor's parameters, so
                    // reordering a constructor's parameters means editing the matching case.
                    return (T) new AuthorizationBottomSheetViewModel(appComponent2.networkStateProvider.get(), appComponent2.appStatusRepository.get(), appComponent2.securityStateProvider.get(), appComponent2.tokenStore.get(), appComponent2.tfaServerApi.get());
                case 1:
                    // securityStateProvider goes to cases 0, 1, 2, 7, 10 and 21, so a change to
                    // its type touches all of them.
                    return (T) new BiometricsConfirmFragmentViewModel(appComponent2.appStatusRepository.get(), appComponent2.securityStateProvider.get());
                case 2:
                    // The largest dependency set: the handle plus nine providers from the
                    // application graph, including the status migrator and the preference store.
                    return (T) new HomeFragmentViewModel(viewModelComponent.savedStateHandle, appComponent2.appInfoProvider.get(), appComponent2.securityStateProvider.get(), appComponent2.keyValueStore.get(), appComponent2.statusMigrator.get(), appComponent2.networkStateProvider.get(), appComponent2.appStatusRepository.get(), appComponent2.tokenStore.get(), appComponent2.preferenceStore.get(), appComponent2.tfaServerApi.get());
                case 3:
                    // Cases 3 to 6 need nothing injected and call no-argument constructors.
                    return (T) new InputPasswordFragmentViewModel();
                case 4:
                    return (T) new InputPinFragmentViewModel();
                case 5:
                    return (T) new InvalidAccountTypeFragmentViewModel();
                case 6:
                    return (T) new LoginCompleteFragmentViewModel();
                case 7:
                    // The same five application dependencies as case 0, in a different order, with
                    // the handle first.
                    return (T) new LoginFragmentViewModel(viewModelComponent.savedStateHandle, appComponent2.appStatusRepository.get(), appComponent2.networkStateProvider.get(), appComponent2.securityStateProvider.get(), appComponent2.tokenStore.get(), appComponent2.tfaServerApi.get());
                case 8:
                    // Of the view models that take the handle (cases 2, 7, 8, 12 and 23), this is
                    // the only one that takes nothing else.
                    return (T) new MainActivityViewModel(viewModelComponent.savedStateHandle);
                case 9:
                    return (T) new MigrationCompleteFragmentViewModel();
                case 10:
                    // keyValueStore is shared with cases 2 and 23, which also take statusMigrator
                    // and appInfoProvider.
                    return (T) new MigrationStartFragmentViewModel(appComponent2.appStatusRepository.get(), appComponent2.securityStateProvider.get(), appComponent2.keyValueStore.get());
                case 11:
                    return (T) new NfcNotSupportedFragmentViewModel();
                case 12:
                    // The only case that takes signatureService and configRepository; it shares
                    // dateTimeProvider only with case 21.
                    return (T) new RegistrationActivityViewModel(viewModelComponent.savedStateHandle, appComponent2.signatureService.get(), appComponent2.configRepository.get(), appComponent2.dateTimeProvider.get());
                case 13:
                    // appStatusRepository reaches nine view models: cases 0, 1, 2, 7, 10, 13, 23,
                    // 25 and 26.
                    return (T) new RequestNotifyPermissionFragmentViewModel(appComponent2.appStatusRepository.get());
                case 14:
                    // Cases 14 to 20 all call no-argument constructors.
                    return (T) new ScanCardBottomSheetViewModel();
                case 15:
                    return (T) new ScanCardCertificateExpiredFragmentViewModel();
                case 16:
                    return (T) new ScanCardFragmentViewModel();
                case 17:
                    return (T) new ScanCardSignatureCertificateNotExistFragmentViewModel();
                case 18:
                    return (T) new ScanCardValidationFailedFragmentViewModel();
                case 19:
                    return (T) new ScanCardVerificationBlockedFragmentViewModel();
                case 20:
                    return (T) new ScanCardVerificationFailedFragmentViewModel();
                case 21:
                    // tokenStore goes to cases 0, 2, 7 and 21; here it is paired only with
                    // securityStateProvider and dateTimeProvider.
                    return (T) new SettingsFragmentViewModel(appComponent2.securityStateProvider.get(), appComponent2.dateTimeProvider.get(), appComponent2.tokenStore.get());
                case 22:
                    return (T) new SignTransactionExpiredFragmentViewModel();
                case 23:
                    // Uses signupServerApi rather than tfaServerApi, as case 24 does, and it is
                    // the only case that takes the clock.
                    return (T) new SignatureDetailsFragmentViewModel(viewModelComponent.savedStateHandle, appComponent2.appInfoProvider.get(), appComponent2.keyValueStore.get(), appComponent2.clock.get(), appComponent2.appStatusRepository.get(), appComponent2.statusMigrator.get(), appComponent2.networkStateProvider.get(), appComponent2.signupServerApi.get());
                case 24:
                    // Needs neither the handle nor app status, only network state and the sign-up
                    // API.
                    return (T) new SubmitFragmentViewModel(appComponent2.networkStateProvider.get(), appComponent2.signupServerApi.get());
                case 25:
                    // Cases 13, 25 and 26 each depend on the app status repository alone.
                    return (T) new TermsOfServiceFragmentViewModel(appComponent2.appStatusRepository.get());
                case 26:
                    return (T) new TutorialFragmentViewModel(appComponent2.appStatusRepository.get());
                case 27:
                    return (T) new WebViewFragmentViewModel();
                default:
                    // The id becomes the error message, which points to the provider whose id has
                    // no case.
                    throw new AssertionError(this.id);
            }
        }
    }
}
