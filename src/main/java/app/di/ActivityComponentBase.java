/*
 * Declares an empty abstract type that gathers interfaces: Hilt's activity entry points for
 * default view model factories and fragment component builders, the generated-component marker,
 * and the app's registration, network, security, Firebase, license, logging, tutorial, web view
 * and migration entry points, so a concrete subclass must provide every method they declare.
 */
package app.di;

import app.firebase.FirebaseEntryPoint;
import app.license.ui.LicenseActivityComponent;
import app.listeners.RegistrationEntryPoint;
import app.logging.LoggingEntryPoint;
import app.migration.MigrationEntryPoint;
import app.network.NetworkEntryPoint;
import app.security.SecurityEntryPoint;
import app.tutorial.TutorialEntryPoint;
import app.webview.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, RegistrationEntryPoint, NetworkEntryPoint, SecurityEntryPoint, FirebaseEntryPoint, LicenseActivityComponent, LoggingEntryPoint, TutorialEntryPoint, ActivityEntryPoint, MigrationEntryPoint {
}
