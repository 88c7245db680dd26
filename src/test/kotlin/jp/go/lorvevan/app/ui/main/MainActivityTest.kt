/*
 * Checks that the package's launcher intent resolves to MainActivity, that the launched activity's
 * nav host shows HomeFragment, and that the bottom navigation switches to settings and back. Each
 * switch sets selectedItemId and idles the main looper; after that, the nav host's primary
 * navigation fragment is the screen shown. The settings screen is recognised as a
 * PreferenceFragmentCompat that holds a "version" preference.
 */
package jp.go.lorvevan.app.ui.main

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.home.HomeFragment
import jp.go.lorvevan.app.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherShowsHomeAndTheTabsSwitch() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Resolving through the package manager checks the manifest's launcher entry, not just the
        // class the test builds.
        val resolved = context.packageManager.resolveActivity(launch, 0)!!
        assertEquals(MainActivity::class.java.name, resolved.activityInfo.name)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Lets Home's start-up and its navigation settle before the shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity) is HomeFragment)

        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        bottomNav.selectedItemId = R.id.nav_graph_settings
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shown(activity)
        assertTrue(settings is SettingsFragment)
        // The settings graph's screen must hold the "version" preference.
        assertNotNull((settings as PreferenceFragmentCompat).findPreference("version"))

        bottomNav.selectedItemId = R.id.nav_graph_home
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity) is HomeFragment)
    }

    /**
     * The nav host's primary navigation fragment is the screen currently shown.
     */
    private fun shown(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
}
