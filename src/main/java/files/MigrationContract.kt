/*
 * Launches MigrationActivity with no input. The result depends only on the result code, so any
 * extras the screen returns are dropped.
 */
package files

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import jp.go.lorvevan.app.ui.migration.MigrationActivity

/**
 * Opens the data migration (MigrationActivity). The result is whether it finished with RESULT_OK.
 */
class MigrationContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, MigrationActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
