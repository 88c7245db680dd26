/*
 * Hilt component interface that BaseFragment casts to when injecting TermsOfServiceFragment.
 */
package app.unregister;

/**
 * Injects the members of TermsOfServiceFragment (it has none).
 */
public interface UnregisterFragmentInjector {
    void injectTermsOfServiceFragment();
}
