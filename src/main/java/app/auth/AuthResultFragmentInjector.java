/*
 * One parameterless inject call, gathered by FragmentComponentBase and empty in
 * FragmentComponentImpl.
 */
package app.auth;

/**
 * Injects the members of LoginFragment (it has none).
 */
public interface AuthResultFragmentInjector {
    void injectLoginFragment();
}
