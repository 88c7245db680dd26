/*
 * One parameterless method, mixed into FragmentComponentBase and empty in FragmentComponentImpl.
 */
package app.auth;

/**
 * Injects the members of LoginCompleteFragment (it has none).
 */
public interface AuthErrorFragmentInjector {
    void injectLoginCompleteFragment();
}
