/*
 * Base for FcmService that lazily builds one ServiceComponentManager and injects the service
 * through that component, cast to ServiceInjector, in onCreate. Several threads may call
 * generatedComponent, so the volatile field and the lock make sure only one manager is ever built.
 */
package service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.service.ServiceInjector;
import jp.go.lorvevan.app.fcm.FcmService;

/**
 * Hilt base of {@link FcmService}: injects the service's members in onCreate, before the
 * messaging service starts.
 */
public abstract class MessagingServiceBase extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so that a manager published inside the lock is seen fully built by threads that
     * read it without taking the lock.
     */
    public volatile ServiceComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs once, before super.onCreate, so the members are set for every callback.
        if (!injected) {
            // Set before injecting so that a repeated onCreate on this instance skips injection.
            // The cast below means only FcmService may extend this class.
            injected = true;
            ((ServiceInjector) generatedComponent()).injectFcmService((FcmService) this);
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the manager is built at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
