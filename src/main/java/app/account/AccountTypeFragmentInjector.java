/*
 * A single parameterless inject call, which FragmentComponentImpl leaves with an empty body.
 */
package app.account;

/**
 * Injects the members of MigrationStartFragment (it has none).
 */
public interface AccountTypeFragmentInjector {
    void injectMigrationStartFragment();
}
