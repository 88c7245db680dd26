/*
 * Hosts the home screen. It binds the layout, draws HomeFragmentViewModel's uiState into the tfa
 * views and turns each UiEvent from eventChannel into a screen launch, dialog, snackbar, biometric
 * prompt or background work request. Activity-result launchers are registered when the fragment is
 * constructed, and the executor and prompt text are prepared in onAttach, so both exist before
 * onViewCreated starts collecting. While the view is at least STARTED, four coroutines run side by
 * side: initialization, CryptoSession events, UI state and UI events. They are cancelled when the
 * view drops below STARTED and started again when it returns. Retry actions and biometric prompts
 * pick their callback from an enum ordinal.
 */
package jp.go.lorvevan.app.ui.home

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import app.di.BiometricPromptFactory
import app.di.DialogClickActions
import app.di.FinishOnDismissListener
import contract.ResultContract
import app.di.UpdateDialog
import databinding.HomeBinding
import files.MigrationContract
import gallery.GalleryContract
import home.BiometricCancelCallback
import home.BiometricEnableCallback
import home.BiometricLockCallback
import home.BiometricVerifyCallback
import home.CameraPermissionCallback
import home.CancelAuthLambda
import home.DisableAuthLambda
import home.EnableAuthLambda
import home.HiltFragment
import home.LockAuthLambda
import home.TermsResultCallback
import home.TutorialResultCallback
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.fcm.FcmService
import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheet
import jp.go.lorvevan.app.work.FcmTokenRefreshWorker
import kotlinx.coroutines.launch
import app.listeners.DialogButtonListener
import app.listeners.DismissDialogListener
import app.di.AppSettingsContract
import androidx.activity.result.contract.ActivityResultContracts
import logging.AppLogger
import app.migration.CryptoResult
import app.migration.CryptoSession
import app.migration.NotificationHelper
import picker.PickerContract
import qrreader.QrContract
import app.listeners.RegistrationResultContract
import tutorial.TutorialContract

/**
 * メインページとなる画面.
 */
class HomeFragment : HiltFragment(R.layout.fragment_home) {

    /**
     * viewModels() returns a lazy delegate, so the view model is created on the first read of
     * viewModel and kept in the fragment's ViewModelStore across configuration changes.
     */
    private val viewModelDelegate = viewModels<HomeFragmentViewModel>()
    val viewModel by viewModelDelegate

    /**
     * Main-thread executor, so BiometricPrompt callbacks run on the UI thread; it is set in
     * onAttach and read in handleEvent.
     */
    private lateinit var executor: Executor
    /**
     * One PromptInfo is shared by all four biometric prompts in handleEvent, so each shows the
     * same title, description and negative button.
     */
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    lateinit var binding: HomeBinding

    @Inject
    lateinit var stateHelper: NotificationHelper

    @Inject
    lateinit var firebaseStateService: CryptoSession

    /**
     * onAttach runs before onViewCreated, so the lateinit executor and promptInfo are already set
     * when the first UserAuthRequired event is collected.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        executor = ContextCompat.getMainExecutor(context)

        val title = getString(R.string.home_biometric_prompt_title)
        val description = getString(R.string.home_biometric_prompt_description)
        val negativeButtonText = getString(R.string.home_biometric_prompt_negative_button_text)
        promptInfo = BiometricPromptFactory.createPromptInfo(title, description, negativeButtonText)
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment reaches STARTED. Registering later throws.
     * Each launcher's callback casts the result its contract gives: Boolean for the login, terms,
     * tutorial, migration and permission screens, String for the QR reader, Integer (ignored) for
     * the card registration and the app settings page.
     */
    private val loginLauncher = this.registerForActivityResult(
        PickerContract(),
        TutorialResultCallback(this, 1)
    )
    @JvmField
    val qrLauncher = registerForActivityResult(
        QrContract(),
        TermsResultCallback(this, 1)
    )
    /**
     * Launched with Unit when OpenTermsOfService arrives.
     */
    private val termsLauncher = registerForActivityResult(
        GalleryContract(),
        TermsResultCallback(this, 0)
    )
    // Re-initializes whatever the migration screen returns.
    private val migrationLauncher = this.registerForActivityResult(
        MigrationContract(),
        CameraPermissionCallback(this, 0)
    )
    /**
     * Public field whose empty lambda discards whatever result the contract returns.
     */
    @JvmField
    val fileLauncher = this.registerForActivityResult(
        RegistrationResultContract()
    ) { }
    /**
     * Launched with Unit on OpenTutorial; its callback differs from loginLauncher's only by the
     * integer 0.
     */
    private val tutorialLauncher = this.registerForActivityResult(
        TutorialContract(),
        TutorialResultCallback(this, 0)
    )
    /**
     * Requests CAMERA when a Compromised event arrives. The granted flag goes to
     * CameraPermissionCallback with 1, unlike the 0 used by the migration and notification
     * launchers.
     */
    private val cameraPermissionLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        CameraPermissionCallback(this, 1)
    )
    /**
     * Launched on RequestNotificationPermission. It shares CameraPermissionCallback(this, 0) with
     * migrationLauncher, so both results take the same path.
     */
    private val notificationLauncher = this.registerForActivityResult(
        ResultContract(),
        CameraPermissionCallback(this, 0)
    )
    /**
     * As with fileLauncher, the empty lambda drops the result of the settings contract.
     */
    @JvmField
    val settingsLauncher = registerForActivityResult(
        AppSettingsContract()
    ) { }

    /**
     * Built once and shared by every request enqueued on Exit.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Releases the binding's hold on the destroyed view; the next onViewCreated assigns a new
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    /**
     * The layout's root must carry the tag "layout/fragment_home_0". Otherwise bind returns null,
     * binding stays unset, and the first access below throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // DataBindingからViewモデルに紐付いたバインディングオブジェクトを取得する。
        DataBindingUtil.bind<HomeBinding>(view)?.let { binding = it }

        // ツールバーを表示する。
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbarInclude.toolbar)

        // アクションボタンのクリック時の処理を設定する。
        binding.tfaActionButton.setOnClickListener {
            // The click only calls the view model. Any outcome returns through uiState and
            // eventChannel.
            viewModel.setup()
        }

        // セカンダリボタンのクリック時の処理を設定する。
        binding.secondaryButton.setOnClickListener {
            viewModel.onSecondaryClick()
        }

        // ViewModelからのアプリ状態の変更を監視する。
        viewLifecycleOwner.lifecycleScope.launch {
            // Each time the view reaches STARTED, the four children below start again, and all are
            // cancelled when it falls below STARTED. So initialize(false) runs again on every
            // return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.initialize(false)
                }

                launch {
                    // A null code returns before the try, so reset() is not called for it. For any
                    // non-null code the finally block calls reset(), even when the code is not
                    // AuthRequired and the else branch returns.
                    firebaseStateService.events().collect { code ->
                        code ?: return@collect

                        try {
                            when (code) {
                                is CryptoResult.AuthRequired -> showAuthorizationSheet()
                                else -> return@collect
                            }
                        } finally {
                            firebaseStateService.reset()
                        }
                    }
                }

                launch {
                    // Each emitted state rewrites all four views, so a later state fully replaces
                    // an earlier one.
                    viewModel.uiState.collect {
                        binding.tfaSwitchButton.isEnabled = it.isTfaEnabled
                        binding.tfaStateText.setText(it.tfaStateTextResId)
                        // Resources.getColor with a null theme resolves the color resource without
                        // applying theme attributes.
                        val color = resources.getColor(it.tfaStateTextColorResId, null)
                        binding.tfaStateText.setTextColor(color)
                        binding.tfaActionButton.setText(it.tfaButtonTextResId)
                    }
                }

                launch {
                    // Events are handled one at a time, in the order they are emitted, on this
                    // coroutine.
                    viewModel.eventChannel.collect {
                        // イベントに関する処理を行う。
                        handleEvent(it)
                    }
                }
            }
        }
    }

    /**
     * Maps each UiEvent to one UI action. Error events with no retry go to showAlertDialog.
     * AuthError and NetworkFailure share the no-connection text and pass event.source to
     * showErrorSnackbar, so the retry matches the call that failed. Finish and CryptoSession's
     * AuthRequired both end in showAuthorizationSheet.
     */
    private fun handleEvent(event: HomeFragmentViewModel.UiEvent) {

        when (event) {
            HomeFragmentViewModel.UiEvent.OpenTermsOfService -> termsLauncher.launch(Unit)
            is HomeFragmentViewModel.UiEvent.OpenTutorial -> tutorialLauncher.launch(Unit)
            is HomeFragmentViewModel.UiEvent.RequestNotificationPermission -> notificationLauncher.launch(Unit)
            is HomeFragmentViewModel.UiEvent.MismatchDataState -> showAlertDialog(
                title = getString(R.string.home_mismatch_data_state_error_title),
                description = getString(R.string.home_mismatch_data_state_error_description)
            )

            is HomeFragmentViewModel.UiEvent.InvalidServerResponse -> showAlertDialog(
                title = getString(R.string.home_invalid_server_response_error_title),
                description = getString(R.string.home_invalid_server_response_error_description)
            )

            is HomeFragmentViewModel.UiEvent.BadRequest -> showAlertDialog(
                title = getString(R.string.home_bad_request_error_title),
                description = getString(R.string.home_bad_request_error_description)
            )

            is HomeFragmentViewModel.UiEvent.Offline -> showAlertDialog(
                title = getString(R.string.home_internal_error_title),
                description = getString(R.string.home_internal_error_description)
            )

            is HomeFragmentViewModel.UiEvent.Pending -> showAlertDialog(
                title = getString(R.string.home_unauthorized_error_title),
                description = getString(R.string.home_unauthorized_error_description)
            )

            is HomeFragmentViewModel.UiEvent.Unknown -> showAlertDialog(
                title = getString(R.string.home_unknown_error_title),
                description = getString(R.string.home_unknown_error_description)
            )

            is HomeFragmentViewModel.UiEvent.Compromised -> cameraPermissionLauncher.launch(Manifest.permission.CAMERA)

            is HomeFragmentViewModel.UiEvent.AuthError -> showErrorSnackbar(
                message = getString(R.string.error_no_connection),
                action = event.source
            )

            is HomeFragmentViewModel.UiEvent.NetworkFailure -> showErrorSnackbar(
                message = getString(R.string.error_no_connection),
                action = event.source
            )

            is HomeFragmentViewModel.UiEvent.Failure -> {
                val title = getString(R.string.home_general_error_title)
                val base = getString(R.string.home_general_error_description)
                // The cause's message is appended on a new line after the base text. A null cause
                // or a null message is written by the string template as the text null.
                val description = base + "\n${event.cause?.message}"
                showAlertDialog(
                    title = title,
                    description = description
                )
            }

            is HomeFragmentViewModel.UiEvent.Finish -> showAuthorizationSheet()

            HomeFragmentViewModel.UiEvent.OpenMigration -> migrationLauncher.launch(Unit)
            is HomeFragmentViewModel.UiEvent.OpenStore -> loginLauncher.launch(Unit)
            HomeFragmentViewModel.UiEvent.Logout -> {
                // Only the positive button, DialogButtonListener(1, this), calls
                // viewModel.onDialogConfirmed(). The negative button only closes the dialog.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.home_alertdialog_confirm_unregister_title)
                    .setMessage(R.string.home_alertdialog_confirm_unregister_message)
                    .setPositiveButton(R.string.button_unregister, DialogButtonListener(1, this))
                    .setNegativeButton(R.string.button_cancel, DismissDialogListener(2))
                    .show()
            }

            is HomeFragmentViewModel.UiEvent.ShowDialogUpdateOptional -> {
                // 任意アップデートダイアログを表示する。
                UpdateDialog.showOptionalUpdateDialog(
                    requireActivity(),
                    HomeFragmentLambda(this)
                )
            }

            is HomeFragmentViewModel.UiEvent.ShowDialogUpdateForce -> {
                // The dialog cannot be cancelled, so back presses and outside taps do not close
                // it. The positive button runs DialogClickActions(0, activity), and the dismissal
                // that follows calls FinishOnDismissListener with the same activity.
                val activity = requireActivity()
                AlertDialog.Builder(activity)
                    .setCancelable(false) // 操作出来ないようにする。
                    .setTitle(activity.getString(R.string.update_dialog_force_title))
                    .setMessage(activity.getString(R.string.update_dialog_force_message))
                    .setPositiveButton(R.string.update_dialog_force_positive_button_label, DialogClickActions(0, activity))
                    .setOnDismissListener (FinishOnDismissListener(activity))
                    .show()
            }

            is HomeFragmentViewModel.UiEvent.Exit -> {
                // FcmTokenRefreshWorkerのリクエストWorkRequestを作成する。
                // リクエストはネットワーク接続時のみ実行される。
                val request = OneTimeWorkRequest.Builder(FcmTokenRefreshWorker::class.java)
                    .setConstraints(constraints)
                    .setInitialDelay(FcmService.DEFAULT_FLAGS.toLong(), TimeUnit.MINUTES)
                    .build()

                // WorkManagerに作成したリクエストを送信する。
                val manager = WorkManager.getInstance(this@HomeFragment.requireContext())
                // enqueue adds a new request on every call, so two Exit events leave two pending
                // requests. Each waits FcmService.DEFAULT_FLAGS minutes and for a network
                // connection.
                manager.enqueue(listOf(request))
                AppLogger.instance.info("Enqueue worker request to WorkManager. from HomeFragment")
            }

            is HomeFragmentViewModel.UiEvent.Unregistered -> {
                // Uses the int overload of makeText, so messageTextResId must be a string resource
                // id.
                Toast.makeText(
                    this.requireContext(),
                    event.messageTextResId,
                    Toast.LENGTH_LONG
                ).show()
            }

            is HomeFragmentViewModel.UiEvent.KeyUnavailable -> {
                showInvalidatedKeyAlert()
            }

            is HomeFragmentViewModel.UiEvent.UserAuthRequired -> {
                // The source ordinal picks the callback: 0 BiometricEnableCallback, 1
                // BiometricVerifyCallback, 2 BiometricLockCallback, 3 BiometricCancelCallback. For
                // example, ordinal 2 builds a prompt with BiometricLockCallback. An ordinal
                // outside 0 to 3 matches no branch and shows no prompt.
                when (event.source.ordinal) {
                    0 -> {
                        // Each event builds a new BiometricPrompt tied to this fragment and the
                        // main executor, then authenticates with the shared promptInfo.
                        val prompt = BiometricPrompt(
                            this,
                            executor,
                            BiometricEnableCallback(this)
                        )
                        prompt.authenticate(promptInfo)
                    }
                    1 -> {
                        val prompt = BiometricPrompt(
                            this,
                            executor,
                            BiometricVerifyCallback(this)
                        )
                        prompt.authenticate(promptInfo)
                    }
                    2 -> {
                        val prompt = BiometricPrompt(
                            this,
                            executor,
                            BiometricLockCallback(this)
                        )
                        prompt.authenticate(promptInfo)
                    }
                    3 -> {
                        val prompt = BiometricPrompt(
                            this,
                            executor,
                            BiometricCancelCallback(this)
                        )
                        prompt.authenticate(promptInfo)
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the positive button. Its
     * DialogClickActions gets 2 and this fragment, unlike the 0 and the activity used by the
     * forced update dialog.
     */
    private fun showInvalidatedKeyAlert() {
        AlertDialog.Builder(this.requireContext()).apply {
            setCancelable(false)
            setTitle(R.string.key_unavailable_alert_title)
            setMessage(R.string.key_unavailable_alert_description)
            setPositiveButton(R.string.key_unavailable_alert_button_text, DialogClickActions(2, this@HomeFragment))
            show()
        }
    }

    /**
     * Looks up the sheet by the tag a in the parent FragmentManager and dismisses it if present.
     * It then shows a fresh sheet under the same tag, so a repeated AuthRequired or Finish
     * replaces the sheet instead of stacking a second one.
     */
    private fun showAuthorizationSheet() {

        // もし、認証シートが表示されている場合は終了する。
        val authSheet =
            parentFragmentManager.findFragmentByTag("a") as? AuthorizationBottomSheet
        authSheet?.dismiss()

        // 認証シートを表示する。
        val bottomSheet = AuthorizationBottomSheet()
        bottomSheet.show(parentFragmentManager, "a")
    }

    /**
     * Snackbar.LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or replaced.
     * Tapping retry invokes the chosen lambda and ignores its return value. For example, a
     * NetworkFailure with source ordinal 1 shows the no-connection text and retries through
     * DisableAuthLambda.
     */
    private fun showErrorSnackbar(message: String, action: Enum<*>) {
        // Both AuthError.source and NetworkFailure.source go through this ordinal mapping, so
        // Source must keep 0 = initialize(true), 1 = setup, 2 = checkToken and 3 = unregister.
        // Any other ordinal throws here before the Snackbar is built.
        val callback: () -> Any? = when (action.ordinal) {
            0 -> EnableAuthLambda(this)
            1 -> DisableAuthLambda(this)
            2 -> LockAuthLambda(this)
            3 -> CancelAuthLambda(this)
            else -> throw NoWhenBranchMatchedException()
        }

        Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.home_snackbar_retry) { callback() }
            .show()
    }

    /**
     * Used by the error events. The dialog cannot be cancelled, so it stays until the close
     * button's DismissDialogListener(2) runs.
     */
    private fun showAlertDialog(
        title: String,
        description: String
    ) {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(R.string.button_close, DismissDialogListener(2))
            .show()
    }
}
