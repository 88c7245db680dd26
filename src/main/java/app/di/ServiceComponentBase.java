package app.di;

import app.service.ServiceInjector;
import dagger.hilt.internal.GeneratedComponent;

/**
 * No members; a concrete subclass must supply everything GeneratedComponent and ServiceInjector
 * declare.
 */
public abstract class ServiceComponentBase implements GeneratedComponent, ServiceInjector {
}
