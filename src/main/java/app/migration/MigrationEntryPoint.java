/*
 * One no-argument inject call, which ActivityComponentBase gathers with the other entry points.
 */
package app.migration;

/**
 * Injects the members of MigrationActivity (it has none).
 */
public interface MigrationEntryPoint {
    void injectMigrationActivity();
}
