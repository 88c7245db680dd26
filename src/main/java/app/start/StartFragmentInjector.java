/*
 * One no-argument inject call, implemented with an empty body by FragmentComponentImpl.
 */
package app.start;

/**
 * Injects the members of AuthorizationBottomSheet (it has none).
 */
public interface StartFragmentInjector {
    void injectAuthorizationBottomSheet();
}
