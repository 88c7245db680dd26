package app.di;

import app.firebase.FirebaseEntryPoint;
import app.license.ui.LicenseActivityComponent;
import app.listeners.RegistrationEntryPoint;
import app.logging.LoggingEntryPoint;
import app.migration.MigrationEntryPoint;
import app.network.NetworkEntryPoint;
import app.security.SecurityEntryPoint;
import app.tutorial.TutorialEntryPoint;
import app.util.UtilEntryPoint;
import app.webview.ActivityEntryPoint;

/**
 * Gathers the entry point interfaces so one component type satisfies all of them. A new entry
 * point must be listed here to be reachable.
 */
public abstract class AppEntryPoints implements t8.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, UtilEntryPoint, RegistrationEntryPoint, NetworkEntryPoint, SecurityEntryPoint, FirebaseEntryPoint, LicenseActivityComponent, LoggingEntryPoint, TutorialEntryPoint, ActivityEntryPoint, MigrationEntryPoint {
}
