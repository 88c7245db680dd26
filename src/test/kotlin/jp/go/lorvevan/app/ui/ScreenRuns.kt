/*
 * Shared Robolectric helpers for the screen tests: a polling wait on the main looper, plus access
 * to the Hilt app component and the status repository it provides.
 */
package jp.go.lorvevan.app.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent2
import app.prefs.AppStatusRepository
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds: the screens' view models hop to Dispatchers.IO and back. */
fun idleUntil(done: () -> Boolean) {
    // Ten seconds overall. Each round runs what the main looper holds and then tests done, so a
    // condition already true returns after a single idle.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // Throws IllegalStateException with this message once the deadline has passed.
        check(System.currentTimeMillis() < deadline) { "the screen did not get there in time" }
        // The short sleep gives background threads time to post their results back.
        Thread.sleep(10)
    }
}

/** The app's component, which builds the screens' view models and what they use. */
fun appComponent(): AppComponent2 =
    (ApplicationProvider.getApplicationContext<Application>() as GeneratedComponentManager<*>)
        .generatedComponent() as AppComponent2

/** The status repository the screens save to. */
fun appStatusRepository(): AppStatusRepository = appComponent().appStatusRepository.get()
