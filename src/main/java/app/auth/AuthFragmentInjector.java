/*
 * Declares a no-argument inject call that FragmentComponentImpl implements as a no-op.
 */
package app.auth;

/**
 * Injects the members of InvalidAccountTypeFragment (it has none).
 */
public interface AuthFragmentInjector {
    void injectInvalidAccountTypeFragment();
}
