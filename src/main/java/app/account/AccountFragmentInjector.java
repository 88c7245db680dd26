/*
 * Declares one no-argument inject call; FragmentComponentImpl implements it as empty.
 */
package app.account;

/**
 * Injects the members of MigrationCompleteFragment (it has none).
 */
public interface AccountFragmentInjector {
    void injectMigrationCompleteFragment();
}
