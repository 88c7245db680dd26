/*
 * Fills fields of three fragments from providers on AppComponent2, and hands ViewModel factory
 * requests to the owning ActivityComponent. Every other method of the interfaces that
 * FragmentComponentBase gathers has an empty body, so calling it has no effect. Each inject calls
 * provider get() when it runs, so the fragment receives whatever the provider supplies at that
 * moment.
 */
package app.di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import jp.go.lorvevan.app.ui.home.HomeFragment;
import jp.go.lorvevan.app.ui.settings.SettingsFragment;
import jp.go.lorvevan.app.ui.tutorial.TutorialFragment;

/**
 * Fragment-scoped component. Only HomeFragment, SettingsFragment and TutorialFragment have members
 * to inject; every other injector does nothing.
 */
public final class FragmentComponentImpl extends FragmentComponentBase implements FragmentComponent {
    /**
     * Kept only to reach the activity's ViewModel factory.
     */
    public final ActivityComponent activityComponent;
    /**
     * The source of every provider the inject methods read.
     */
    public final AppComponent2 component;

    public FragmentComponentImpl(AppComponent2 component, ActivityComponent activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments share the activity component's factory and do not build their own.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void inject(HomeFragment homeFragment) {
        // The fields are assigned directly from another package, so they must be public.
        homeFragment.stateHelper = this.component.preferenceStore.get();
        // firebaseStateService takes the value of the tokenStore provider, not that of a separate
        // provider.
        homeFragment.firebaseStateService = this.component.tokenStore.get();
    }

    @Override
    public final void inject(SettingsFragment settingsFragment) {
        // Only securityStateProvider is set, and SettingsFragment receives nothing else here.
        settingsFragment.securityStateProvider = this.component.securityStateProvider.get();
    }

    @Override
    public final void injectTutorialFragment(TutorialFragment tutorialFragment) {
        // The tutorial reads the same preferenceStore provider as HomeFragment's stateHelper.
        tutorialFragment.preferences = this.component.preferenceStore.get();
    }

    // Injectors of fragments without members to inject; nothing to do here.
    @Override
    public final void onComplete() {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void close() {
    }

    @Override
    public final void onBottomSheetReady() {
    }

    @Override
    public final void onCertificateExpired() {
    }

    @Override
    public final void injectScanCardFragment() {
    }

    @Override
    public final void injectScanCardSignatureCertificateNotExistFragment() {
    }

    @Override
    public final void injectScanCardValidationFailedFragment() {
    }

    @Override
    public final void injectScanCardVerificationBlockedFragment() {
    }

    @Override
    public final void perform() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void injectAuthorizationBottomSheet() {
    }

    @Override
    public final void inject2() {
    }

    @Override
    public final void injectInvalidAccountTypeFragment() {
    }

    @Override
    public final void injectLoginCompleteFragment() {
    }

    @Override
    public final void injectLoginFragment() {
    }

    @Override
    public final void injectMigrationCompleteFragment() {
    }

    @Override
    public final void injectMigrationStartFragment() {
    }

    @Override
    public final void injectLicenseFragment() {
    }

    @Override
    public final void injectRequestNotifyPermissionFragment() {
    }

    @Override
    public final void injectTermsOfServiceFragment() {
    }

    @Override
    public final void inject() {
    }
}
