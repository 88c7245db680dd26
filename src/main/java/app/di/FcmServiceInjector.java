/*
 * Service-level injection component that fills the FcmService field firebaseStateService from the
 * tokenStore provider of the application component.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import jp.go.lorvevan.app.fcm.FcmService;

public final class FcmServiceInjector extends ServiceComponentBase implements ServiceComponent {
    public final AppComponent2 component;

    public FcmServiceInjector(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public final void injectFcmService(FcmService fcmService) {
        // The provider is read once per injection call.
        fcmService.firebaseStateService = this.component.tokenStore.get();
    }
}
