/*
 * Runs the tutorial under Robolectric with TutorialContract's intent and walks its one path.
 * Pressing begin disables the button and starts the notification-permission screen for a result.
 * That screen's answer then finishes the tutorial with a result the contract reads as true, and
 * the overview version is stored. The answer is supplied with receiveResult, so the notification
 * screen itself is never built. Even a not-granted answer finishes the tutorial successfully.
 */
package jp.go.lorvevan.app.ui.tutorial

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.appStatusRepository
import jp.go.lorvevan.app.ui.idleUntil
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.keystore.AndroidKeyStoreStandIn
import tutorial.TutorialContract

/** The tutorial as Home opens it (TutorialContract). */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    @Test
    fun theButtonOpensTheNotificationScreenAndItsResultSavesTheTutorialVersion() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            TutorialActivity::class.java,
            TutorialContract().createIntent(context, Unit),
        ).setup().get()
        val begin = activity.findViewById<Button>(R.id.beginButton)

        begin.performClick()
        // The peek leaves the intent in the queue, so the nextStartedActivityForResult call below
        // still receives it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertFalse(begin.isEnabled)
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RequestNotifyPermissionActivity::class.java.name, started.component!!.className)

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("is_notification_granted", false))
        idleUntil { activity.isFinishing }

        assertTrue(TutorialContract().parseResult(shadowOf(activity).resultCode, null))
        assertEquals(20230701, runBlocking { appStatusRepository().getOverviewVersion() })
    }
}
