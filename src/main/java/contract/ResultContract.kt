/*
 * Starts RequestNotifyPermissionActivity with no input and reads its answer back as a Boolean
 * extra.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionActivity

/**
 * Opens the notification-permission screen. The result is whether notifications were granted;
 * the screen always finishes with RESULT_OK and puts the answer in is_notification_granted.
 */
class ResultContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, RequestNotifyPermissionActivity::class.java)

    /**
     * Both checks must pass. A missing intent, a missing extra or any code other than RESULT_OK
     * gives false, because the extra defaults to false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK && intent?.getBooleanExtra("is_notification_granted", false) == true
}
