package app.di;

import app.service.ServiceInjector;

/**
 * No members; a concrete subclass must supply everything w8.a_2 and ServiceInjector declare.
 */
public abstract class BaseInterceptor implements w8.a_2, ServiceInjector {
}
