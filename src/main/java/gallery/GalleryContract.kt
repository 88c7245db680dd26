/*
 * Launches TermsOfServiceActivity with no input and turns the result code into a Boolean.
 * RESULT_OK gives true, a cancel or any other code gives false, and the returned intent is
 * ignored.
 */
package gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceActivity

/**
 * Opens the terms of service (TermsOfServiceActivity). The result is whether it finished with RESULT_OK.
 */
class GalleryContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, TermsOfServiceActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
