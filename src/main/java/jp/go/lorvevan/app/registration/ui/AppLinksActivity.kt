/*
 * Receives app-link intents and forwards them to a registration screen chosen by query parameters
 * on the intent's data URI. onCreate sets the layout, starts a lifecycle-bound collector on the
 * view model's events and then routes the launching intent. onNewIntent routes later intents only
 * when their action is ACTION_VIEW. Each forward copies the incoming action and data, then
 * finishes this activity.
 */
package jp.go.lorvevan.app.registration.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.qr.RegistrationFromQrActivity
import kotlinx.coroutines.launch
import logging.AppLogger

class AppLinksActivity : BaseActivity() {
    private val viewModel: AppLinksActivityViewModel by viewModels()

    // Handle the intent, routing it to the appropriate activity
    fun handleIntent(intent: Intent) {

        // A link carrying sign_transaction_id goes to RegistrationActivity; when the data is null
        // or lacks the parameter, the safe call yields null and nothing is started.
        if (intent.data?.getQueryParameter("sign_transaction_id") != null) {
            val intentRegistrationActivity =
                Intent(this, RegistrationActivity::class.java)
            intentRegistrationActivity.action = intent.action
            intentRegistrationActivity.data = intent.data
            startActivity(intentRegistrationActivity)
            finish()
        }

        val checkQrCodeToken = intent.data?.getQueryParameter("checkqrcode_token")
        // The token is also passed as the "token" extra so the target need not parse the URI
        // again; when neither parameter is present, this activity stays open on its own layout.
        if (checkQrCodeToken != null) {

            val intentRegistrationFromQrActivity =
                Intent(this, RegistrationFromQrActivity::class.java)
            intentRegistrationFromQrActivity.action = intent.action
            intentRegistrationFromQrActivity.data = intent.data
            intentRegistrationFromQrActivity.putExtra("token", checkQrCodeToken)

            startActivity(intentRegistrationFromQrActivity)

            finish()
        }
    }

    protected override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)

        setContentView(R.layout.activity_registration)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect {

                    }
                }
            }
        }

        AppLogger.debug("processAppLinks from onCreate")
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == Intent.ACTION_VIEW) {
            AppLogger.debug("processAppLinks from onNewIntent")
            handleIntent(intent)
        }
    }

}
