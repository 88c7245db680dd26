/*
 * Shows a bottom-sheet dialog that animates and describes each stage of a card scan, driven by the
 * activity-scoped RegistrationActivityViewModel and by its own ScanCardBottomSheetViewModel.
 * onResume resets the UI state, starts the touch-card animation and asks the host activity to
 * start scanning; onPause asks it to pause, and onDismiss stops the looping animation and tells
 * the parent fragment that scanning stopped. While the view is at least STARTED, three coroutines
 * collect the activity's closeSignal, the sheet's uiState and the sheet's events, and turn them
 * into images, messages, web pages, toasts and Callback calls. Outcomes reach hosts only through
 * Callback, which goes to the activity or to the parent fragment depending on the call.
 */
package jp.go.lorvevan.app.registration.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.hosts.HostPatterns
import jp.go.lorvevan.app.R
import app.databinding.CardStatusBinding
import app.listeners.BaseScanCardBottomSheet
import app.listeners.LazyListItemAdder
import app.listeners.ScanCardLaunchLambda
import app.signing.ApType
import app.webview.WebViewContract
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class ScanCardBottomSheet : BaseScanCardBottomSheet() {

    companion object {
        /**
         * Sentinel for "no error image": the uiState collector loads an error image only when
         * imageMainErrorImageResourceId differs from this value, and onResume writes 0 to clear
         * it.
         */
        private const val DEFAULT_CODE = 0

        // このURLのみ外部ブラウザで開く
        private const val READER_WRITER_GUIDE_URL = "https://www.jpki.go.jp/prepare/reader_writer/android.html"

        /**
         * Loads a GIF into the fragment's imageMain and attaches a LazyListItemAdder as the Glide
         * listener, built from the same arguments. It reads fragment.binding, so it may run only
         * after onViewCreated has assigned the binding. The DATA disk cache strategy matches the
         * preloads in onAttach, so those cached GIFs can be reused here. crossFadeDuration is in
         * milliseconds, and errorImageResourceId is shown if the GIF fails to load.
         */
        fun loadCardAnimation(
            resourceId: Int,
            errorImageResourceId: Int,
            crossFadeDuration: Int,
            cancelLoopToken: AtomicBoolean?,
            fragment: ScanCardBottomSheet,
            onFinishAnimation: (suspend () -> Unit)?
        ) {
            Glide.with(fragment.requireContext())
                .asGif()
                .load(resourceId)
                .error(errorImageResourceId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(
                    LazyListItemAdder(
                        resourceId = resourceId,
                        errorImageResourceId = errorImageResourceId,
                        crossFadeDuration = crossFadeDuration,
                        cancelLoopToken = cancelLoopToken,
                        fragment = fragment,
                        onFinishAnimation = onFinishAnimation
                    )
                )
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                .into(fragment.binding.imageMain)
        }
    }

    /**
     * Assigned in onViewCreated and used by the collectors, loadCardAnimation, onStop and
     * onDestroyView; any access before onViewCreated assigns it throws.
     */
    lateinit var binding: CardStatusBinding

    /**
     * Shared with the host activity, so scan results published there reach this sheet through
     * closeSignal.
     */
    private val registrationActivityViewModel: RegistrationActivityViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it holds the UI state, the animation events and cancelLoopToken for
     * the looping animation.
     */
    val scanCardModel: ScanCardBottomSheetViewModel by viewModels()

    /**
     * Registered as a field so registration happens while the fragment is being created, as the
     * Activity Result API requires; the WebView's result is ignored.
     */
    private val launcher = registerForActivityResult(WebViewContract()) { }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside the sheet does not dismiss it, so scanning is not stopped by an accidental
        // touch.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Preloading the three scan GIFs with the DATA strategy lets the later animation loads, which
     * use the same strategy, read from the cache.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 画像のプリロード
        Glide.with(context).asGif().load(R.raw.scan_card_touch_card)
            .diskCacheStrategy(DiskCacheStrategy.DATA).preload()
        Glide.with(context).asGif().load(R.raw.scan_card_scanning)
            .diskCacheStrategy(DiskCacheStrategy.DATA).preload()
        Glide.with(context).asGif().load(R.raw.scan_card_complete)
            .diskCacheStrategy(DiskCacheStrategy.DATA).preload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the data binding when the view goes away; this relies on onViewCreated having
        // set binding.
        binding.unbind()
    }

    /**
     * Runs on every dismissal, whether from dismiss() calls in this class or from the user.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 動画のループを止める
        scanCardModel.let {
            // Setting the shared token to true signals the running loop to stop; clearing the
            // reference means a later animation gets a new token.
            it.cancelLoopToken?.set(true)
            it.cancelLoopToken = null
        }
        // 上位に読み取りを停止したことを通知
        requireParentFragment().let {
            if (it is Callback) {
                it.onScanStopped()
            }
        }
    }

    /**
     * Each resume puts the sheet back in its initial "scanning" state, even after an error was
     * shown.
     */
    override fun onResume() {
        super.onResume()
        scanCardModel.let {
            // Writing 0 to the error image fields makes the uiState collector skip its Glide load,
            // so the touch-card animation keeps the image.
            it.uiState.value = it.uiState.value.copy(
                imageMainErrorImageResourceId = 0,
                imageMainErrorImageCrossFadeDuration = 0,
                textResourceId = R.string.layout_bottomsheet_scan_card_message_scanning,
                hintVisibility = View.VISIBLE,
                hintResourceId = R.string.layout_fragment_scan_card_reading_guide,
                imageMainClickWebTitleResourceId = R.string.layout_fragment_scan_card_reading_guide_web_title,
                imageMainClickWebUrl = READER_WRITER_GUIDE_URL
            )
            // Runs in viewModelScope, so the coroutine is tied to the ViewModel rather than to the
            // view; the StartMovie events it emits are only drawn while the view is STARTED.
            it.viewModelScope.launch { it.startMovieTouchCardCoroutine() }
        }
        // Scanning is started through the activity's Callback, not the parent fragment's; the
        // matching pause is in onPause.
        requireActivity().let {
            if (it is Callback) {
                it.startScan()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Replaces the animated GIF with a static drawable when the sheet stops being visible, so
        // no animation keeps running off-screen.
        binding.imageMain.setImageResource(R.drawable.scan_card_touch_card)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().let {
            if (it is Callback) {
                it.pauseScan()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bind returns null when the view has no data-binding layout; binding then stays unset and
        // the next line throws.
        DataBindingUtil.bind<CardStatusBinding>(view)?.let {
            binding = it
        }
        // The hint text reacts to taps through the ViewModel, which decides which page to open and
        // reports it through its events.
        binding.titleText.setOnClickListener {
            scanCardModel.onClickReadingGuide()
        }

        // repeatOnLifecycle cancels all three collectors when the view drops below STARTED and
        // launches them again on return, so no UI is touched while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Registration Activity View Modelから発行されるイベントの処理
                launch {
                    registrationActivityViewModel.closeSignal
                        .collect {
                            // Branches are checked in order and only the first match runs; objects
                            // are matched with == and result classes that carry data with is.
                            when {
                                // Card found: the message changes to "please wait" and the
                                // card-detected animation starts in viewModelScope.
                                it == RegistrationActivityViewModel.ProcessResult.CardDetected -> {
                                    scanCardModel.let {
                                        it.uiState.value = it.uiState.value
                                            .copy(textResourceId = R.string.layout_bottomsheet_scan_card_message_scanning_wait)
                                        it.viewModelScope.launch {
                                            it.startMovieCardDetectedCoroutine()
                                        }
                                    }
                                }

                                // Error codes carry the application type and a remaining count,
                                // and the parent fragment decides how to show them.
                                it is RegistrationActivityViewModel.ProcessResult.ErrorStateWithCode -> {
                                    val fragment = requireParentFragment()
                                    if (fragment is Callback) {
                                        fragment.showMessage(it.apType, it.remainCount)
                                    }
                                }

                                // Tag loss, APDU and I/O errors share one screen: the error image
                                // with a 250 ms cross-fade, the card-lost message and the
                                // reading-guide hint, then the activity is told the card was lost.
                                it is RegistrationActivityViewModel.ProcessResult.TagLostState ||
                                        it is RegistrationActivityViewModel.ProcessResult.ApduErrorState ||
                                        it is RegistrationActivityViewModel.ProcessResult.IoErrorState -> {
                                    scanCardModel.uiState.value = scanCardModel.uiState.value.copy(
                                        imageMainErrorImageResourceId = R.drawable.image_scan_error,
                                        imageMainErrorImageCrossFadeDuration = 250,
                                        textResourceId = R.string.layout_bottomsheet_scan_card_message_card_lost,
                                        hintVisibility = View.VISIBLE,
                                        hintResourceId = R.string.layout_fragment_scan_card_reading_guide,
                                        imageMainClickWebTitleResourceId = R.string.layout_fragment_scan_card_reading_guide_web_title,
                                        imageMainClickWebUrl = READER_WRITER_GUIDE_URL
                                    )
                                    val activity = requireActivity()
                                    if (activity is Callback) {
                                        activity.onCardLost()
                                    }
                                }

                                // Same error screen as above but with the invalid-card message; no
                                // Callback is called here.
                                it is RegistrationActivityViewModel.ProcessResult.ReadCertificateState -> {
                                    scanCardModel.uiState.value = scanCardModel.uiState.value.copy(
                                        imageMainErrorImageResourceId = R.drawable.image_scan_error,
                                        imageMainErrorImageCrossFadeDuration = 250,
                                        textResourceId = R.string.layout_bottomsheet_scan_card_message_invalid_card,
                                        hintVisibility = View.VISIBLE,
                                        hintResourceId = R.string.layout_fragment_scan_card_reading_guide,
                                        imageMainClickWebTitleResourceId = R.string.layout_fragment_scan_card_reading_guide_web_title,
                                        imageMainClickWebUrl = READER_WRITER_GUIDE_URL
                                    )
                                }

                                // Completion: the message changes to finished and the completion
                                // animation starts.
                                it is RegistrationActivityViewModel.ProcessResult.ReadCompleted -> {
                                    scanCardModel.let {
                                        it.uiState.value = it.uiState.value
                                            .copy(textResourceId = R.string.layout_bottomsheet_scan_card_message_finished)
                                        // Built from the ViewModel before the coroutine starts,
                                        // then passed to the completion coroutine as the lambda it
                                        // may call.
                                        val onFinish = ScanCardLaunchLambda(it)
                                        it.viewModelScope.launch {
                                            it.startMovieCardScanCompletedCoroutine { onFinish() }
                                        }
                                    }
                                }

                                it is RegistrationActivityViewModel.ProcessResult.JpkiErrorState -> {
                                    val fragment = requireParentFragment()
                                    if (fragment is Callback) {
                                        fragment.onJpkiError(it.apType)
                                    }
                                }

                                // The sheet is dismissed before the parent fragment's onRetry is
                                // called, so onDismiss also reports onScanStopped.
                                it is RegistrationActivityViewModel.ProcessResult.RetryState -> {
                                    dismiss()
                                    val fragment = requireParentFragment()
                                    if (fragment is Callback) {
                                        fragment.onRetry()
                                    }
                                }

                                // Applet selection is left to the parent fragment; the sheet
                                // itself does not change.
                                it == RegistrationActivityViewModel.ProcessResult.SelectAppletState -> {
                                    val fragment = requireParentFragment()
                                    if (fragment is Callback) {
                                        fragment.onSelectApplet()
                                    }
                                }

                                // A cancelled result shows the same invalid-card screen as
                                // ReadCertificateState.
                                it is RegistrationActivityViewModel.ProcessResult.Cancelled -> {
                                    scanCardModel.uiState.value = scanCardModel.uiState.value.copy(
                                        imageMainErrorImageResourceId = R.drawable.image_scan_error,
                                        imageMainErrorImageCrossFadeDuration = 250,
                                        textResourceId = R.string.layout_bottomsheet_scan_card_message_invalid_card,
                                        hintVisibility = View.VISIBLE,
                                        hintResourceId = R.string.layout_fragment_scan_card_reading_guide,
                                        imageMainClickWebTitleResourceId = R.string.layout_fragment_scan_card_reading_guide_web_title,
                                        imageMainClickWebUrl = READER_WRITER_GUIDE_URL
                                    )
                                }

                                it is RegistrationActivityViewModel.ProcessResult.ShowWebContent -> {
                                    val url = it.url
                                    // Only the reader/writer guide opens in an external app
                                    // through ACTION_VIEW. Any other URL opens in the in-app
                                    // WebView, limited to HostPatterns.TRUSTED_HOST_PATTERNS.
                                    if (url == READER_WRITER_GUIDE_URL) {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(url)
                                        startActivity(intent)
                                    } else {
                                        launcher.launch(
                                            WebViewContract.WebViewInput(
                                                title = getString(it.titleResId),
                                                url = url,
                                                allowDomainPatternList = HostPatterns.TRUSTED_HOST_PATTERNS,
                                                javaScriptEnabled = false
                                            )
                                        )
                                    }
                                }

                                // Failures without their own branch appear as a long toast; the
                                // localized exception message fills the format string from
                                // resources.
                                it is RegistrationActivityViewModel.ProcessResult.GenericErrorState -> {
                                    val message = String.format(
                                        getString(R.string.layout_bottomsheet_scan_card_message_exception),
                                        it.exception.localizedMessage
                                    )
                                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                                }

                                // Close and ValidationErrorOccurred are matched on purpose so that
                                // they make no change to the sheet.
                                it == RegistrationActivityViewModel.ProcessResult.Close -> {
                                    // 何もしない
                                }

                                it is RegistrationActivityViewModel.ProcessResult.ValidationErrorOccurred -> {
                                    // ダイアログやトーストによるメッセージ出力は行わない。
                                }

                                else -> {
                                    // 上記以外のイベントと見なして何もしない
                                }
                            }
                        }
                }
                // Scan Card View ModelからUIへ反映するステートの処理
                launch {
                    // Maps each UI state to views: the error image is loaded only when set, and
                    // the message, hint visibility and hint text are applied on every emission.
                    scanCardModel.uiState
                        .collect {
                            // 画像
                            it.imageMainErrorImageResourceId.takeIf { id -> id != DEFAULT_CODE }
                                ?.let { resId ->
                                    Glide.with(requireContext())
                                        .load(resId)
                                        .transition(DrawableTransitionOptions.withCrossFade(it.imageMainErrorImageCrossFadeDuration))
                                        .into(binding.imageMain)
                                }

                            // メッセージ
                            binding.hintText.setText(it.textResourceId)
                            // hintVisibility is a View visibility constant and is applied to
                            // titleText, which holds the hint resource.
                            binding.titleText.visibility = it.hintVisibility
                            binding.titleText.setText(it.hintResourceId)
                        }
                }
                // Scan Card View Modelから発行されるイベントの処理
                launch {
                    // Events the sheet's own ViewModel sends: animation requests, web pages to
                    // open and a request to close.
                    scanCardModel.events
                        .collect {
                            when {
                                // Each animation step goes through loadCardAnimation with this
                                // fragment, passing along the loop token and the callback for the
                                // end of the animation.
                                it is ScanCardBottomSheetViewModel.Event.StartMovie -> {
                                    loadCardAnimation(
                                        it.resourceId, it.errorImageResourceId,
                                        it.crossFadeDuration,
                                        it.cancelLoopToken,
                                        this@ScanCardBottomSheet,
                                        it.onFinishAnimation
                                    )
                                }

                                // Same branching as the activity's ShowWebContent: the guide URL
                                // goes to an external app, and other URLs go to the in-app WebView
                                // with JavaScript off.
                                it is ScanCardBottomSheetViewModel.Event.ShowWebContent -> {
                                    val url = it.url
                                    if (url == READER_WRITER_GUIDE_URL) {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(url)
                                        startActivity(intent)
                                    } else {
                                        // In this path the WebView accepts hosts that match the
                                        // regular expression given here, not
                                        // HostPatterns.TRUSTED_HOST_PATTERNS.
                                        launcher.launch(
                                            WebViewContract.WebViewInput(
                                                title = getString(it.titleResId),
                                                url = url,
                                                allowDomainPatternList = arrayOf(".*\\.go\\.jp"),
                                                javaScriptEnabled = false
                                            )
                                        )
                                    }
                                }

                                // Dismissing here also runs onDismiss, which stops the animation
                                // loop and notifies the parent fragment.
                                it is ScanCardBottomSheetViewModel.Event.Finish -> {
                                    dismiss()
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Each method has an empty default body, so a host activity or parent fragment overrides only
     * the calls it needs; a host that does not implement the interface gets none of them.
     */
    interface Callback {
        fun onScanStopped() {}
        fun startScan() {}
        fun onCardLost() {}
        fun onRetry() {}
        fun pauseScan() {}
        fun onJpkiError(apType: ApType) {}
        fun onSelectApplet() {}
        fun showMessage(apType: ApType, remainCount: Int) {}
    }
}
