/*
 * Activity-result contract that opens LoginActivity with no input and maps its result code to a
 * boolean.
 */
package picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import jp.go.lorvevan.app.ui.login.LoginActivity

/**
 * Opens the login (LoginActivity) that turns two-factor authentication on. The result is whether it finished with RESULT_OK.
 */
class PickerContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, LoginActivity::class.java)

    /**
     * Only RESULT_OK counts as success. Any data the login returns is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
