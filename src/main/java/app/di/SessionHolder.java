/*
 * Builder for service-level components. service() must be called with a non-null service before
 * build(), which returns a new FcmServiceInjector over the application component.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.Preconditions;

/**
 * Wraps a single AppComponent2 reference; builds the service component for the service it is given.
 */
public final class SessionHolder implements ServiceComponentBuilder {
    public final AppComponent2 component;
    public Service service;

    public SessionHolder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public final SessionHolder service(Service service) {
        // Null is rejected here, and returning this allows the service(s).build() chain.
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public final ServiceComponent build() {
        // Without a prior service() call this check fails with the message below; each successful
        // build creates a fresh injector.
        Preconditions.checkState(this.service != null, "Service must be set");
        return new FcmServiceInjector(this.component);
    }
}
