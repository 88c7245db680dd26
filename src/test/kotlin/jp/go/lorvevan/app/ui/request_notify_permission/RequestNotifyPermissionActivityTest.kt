/*
 * Drives the notification-permission screen under Robolectric, launched with the intent
 * ResultContract builds, and reads its answer back through that contract's parseResult. One test
 * presses the configure button and checks that exactly POST_NOTIFICATIONS is requested and that
 * the asked flag is stored; it then grants the permission and passes the grant back. The other
 * test presses refuse and checks that nothing is requested, yet the flag and a result extra are
 * still set. Both wait until the activity is finishing before they read the result code and intent
 * it set.
 */
package jp.go.lorvevan.app.ui.request_notify_permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import contract.ResultContract
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.appStatusRepository
import jp.go.lorvevan.app.ui.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.keystore.AndroidKeyStoreStandIn

/** The notification-permission screen as Home and the tutorial open it (ResultContract). */
@RunWith(RobolectricTestRunner::class)
class RequestNotifyPermissionActivityTest {

    private lateinit var activity: RequestNotifyPermissionActivity

    @Before
    fun start() {
        // This goes before buildActivity so that it is already in place when setup() runs the
        // activity's lifecycle.
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Application>()
        activity = Robolectric.buildActivity(
            RequestNotifyPermissionActivity::class.java,
            ResultContract().createIntent(context, Unit),
        ).setup().get()
    }

    /**
     * Both tests use this. It turns the result code and intent the activity set into
     * ResultContract's Boolean, which is what a caller of the contract would receive.
     */
    private fun result() = ResultContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)

    @Test
    fun configureAsksForThePermissionAndReturnsTheAnswer() {
        activity.findViewById<Button>(R.id.configureButton).performClick()
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        assertTrue(runBlocking { appStatusRepository().isNotificationPermissionAsked() })

        // Granting in the shadow first means later permission checks agree with the GRANTED answer
        // passed to the callback below.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED),
        )
        idleUntil { activity.isFinishing }
        assertTrue(result())
    }

    @Test
    fun refusingAsksNothingAndReturnsNotGranted() {
        activity.findViewById<Button>(R.id.refuse_button).performClick()
        idleUntil { activity.isFinishing }

        assertFalse(result())
        // The extra is set even on refusal, so the false comes from the screen itself and not only
        // from parseResult's handling of a missing value.
        assertTrue(shadowOf(activity).resultIntent.hasExtra("is_notification_granted"))
        assertTrue(runBlocking { appStatusRepository().isNotificationPermissionAsked() })
        assertTrue(shadowOf(activity).lastRequestedPermission == null)
    }
}
