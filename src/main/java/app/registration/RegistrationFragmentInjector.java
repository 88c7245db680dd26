/*
 * One parameterless inject call, which FragmentComponentImpl implements as a no-op.
 */
package app.registration;

/**
 * Injects the members of RequestNotifyPermissionFragment (it has none).
 */
public interface RegistrationFragmentInjector {
    void injectRequestNotifyPermissionFragment();
}
