/*
 * Receives the MainActivity instance itself, so an implementation can set its fields.
 */
package app.firebase;

import jp.go.lorvevan.app.ui.main.MainActivity;

/**
 * Injects the members of MainActivity.
 */
public interface FirebaseEntryPoint {
    void injectMainActivity(MainActivity mainActivity);
}
