/*
 * Runs the card-scan step of registration. It binds the step layout, plays a one-shot procedure
 * GIF, opens a bottom sheet to start scanning, and turns scan callbacks into navigation. While the
 * view is started, three coroutines collect signals: the scan view model's Finish event replays
 * the GIF, the registration view model's closeSignal opens web content or the validation-failed
 * screen, and resultState leads to the submit screen. Every exit except onSelectApplet pops this
 * destination inclusively, so Back does not return to the scan screen. The binding exists only
 * between onViewCreated and onDestroyView.
 */
package jp.go.lorvevan.app.registration.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.hosts.HostPatterns
import jp.go.lorvevan.app.R
import app.databinding.TitleStepBinding
import kotlinx.coroutines.launch
import app.listeners.ActionScanCardFragmentToScanCardVerificationFailedFragment
import app.listeners.ScanCardFragmentBase
import app.listeners.ScanCardToBlockedAction
import app.listeners.ScanCardToSubmitAction
import app.signing.ApType
import app.webview.WebViewContract

class ScanCardFragment : ScanCardFragmentBase(R.layout.fragment_scan_card), ScanCardBottomSheet.Callback {
    /**
     * Scoped to the activity, so state such as validation results and close signals is shared with
     * the other fragments of the registration flow.
     */
    private val registrationViewModel: RegistrationActivityViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so scan state and the movie timer reset when the fragment is
     * destroyed.
     */
    val scanCardViewModel: ScanCardFragmentViewModel by viewModels()

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is created; the empty callback discards the WebView result.
     */
    private val permissionLauncher =
        registerForActivityResult(WebViewContract()) { }

    /**
     * Assigned only when DataBindingUtil.bind returns non-null; any access before that, or after a
     * null bind, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TitleStepBinding
    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onStop() {
        super.onStop()
        // Swaps the playing GIF for the static drawable when the fragment stops; the GIF comes
        // back only through loadCardImage.
        binding.logoImage.setImageResource(R.drawable.scan_card_touch_card)
    }

    /**
     * The close button also calls this. Both jobs run in view-model scopes, so they outlive this
     * view; the outcome of validate comes back through closeSignal or resultState, not here.
     */
    override fun onScanStopped() {
        scanCardViewModel.isScanning = false
        scanCardViewModel.viewModelScope.launch {
            // startMovie receives 2000L; any waiting inside it happens in the view model, not on
            // the main thread of this fragment.
            scanCardViewModel.startMovie(2000L)
        }
        registrationViewModel.viewModelScope.launch {
            registrationViewModel.validate()
        }
    }

    override fun onCardLost() {
    }

    override fun onSelectApplet() {
        val action = Bundle()
        // No NavOptions are passed, so unlike the other exits this one keeps the scan screen on
        // the back stack.
        findNavController().navigate(
            R.id.action_scanCardFragment_to_scanCardSignatureCertificateNotExistFragment,
            action,
            null,
        )
    }

    override fun onJpkiError(apType: ApType) {
        val options = NavOptions.Builder()
            .setPopUpTo(findNavController().currentDestination!!.id, true)
            .build()
        // Passes the enum ordinal, so the receiving screen depends on ApType's declaration order;
        // reordering the enum changes what it receives.
        val action = ScanCardToBlockedAction(
            apType.ordinal,
        )
        findNavController().navigate(action, options)
    }

    fun onScanCancelled() {
    }

    fun onInvalidCard() {
        val options = NavOptions.Builder()
            .setPopUpTo(findNavController().currentDestination!!.id, true)
            .build()
        val action = ActionOnlyNavDirections(R.id.action_scanCardFragment_to_scanCardCertificateExpiredFragment)
        findNavController().navigate(action, options)
    }

    override fun showMessage(apType: ApType, remainCount: Int) {
        val options = NavOptions.Builder()
            .setPopUpTo(findNavController().currentDestination!!.id, true)
            .build()
        // remainCount is forwarded unchanged, together with the ApType ordinal.
        val action = ActionScanCardFragmentToScanCardVerificationFailedFragment(
            apType.ordinal,
            remainCount
        )
        findNavController().navigate(action, options)
    }

    override fun startScan() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Preloads the same GIF with the DATA disk strategy, so the source bytes are cached before
        // loadCardImage requests them.
        Glide.with(context).asGif().load(R.raw.scan_card_procedure)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .preload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataBindingUtil.bind<TitleStepBinding>(view)?.let { binding = it }
        binding.apply {
            stepNavigation.rebuildSteps(3)
            closeButton.setOnClickListener {
                onScanStopped()
            }
            submitButton.setOnClickListener {
                submit()
            }
            titleText.setOnClickListener {
                openWebBrowser()
            }
        }
        // Collection runs only while the view lifecycle is at least STARTED and is cancelled with
        // the view, so navigation never fires from a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            whenStarted {
                launch {
                    scanCardViewModel.events.collect {
                        when (it) {
                            ScanCardFragmentViewModel.Event.Finish -> {
                                // Reloads the GIF, which has a loop count of 1, so the procedure
                                // animation plays again.
                                loadCardImage()
                            }

                            else -> {}
                        }
                    }
                }
                launch {
                    registrationViewModel.closeSignal.collect {
                        when (it) {
                            is RegistrationActivityViewModel.ProcessResult.ShowWebContent -> {
                                // The reader/writer guide opens in the external browser
                                if (it.url == "https://www.jpki.go.jp/prepare/reader_writer/android.html") {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(it.url)
                                        )
                                    )
                                } else {
                                    // Any other URL opens in the WebView screen, using the title
                                    // from titleResId and the HostPatterns.TRUSTED_HOST_PATTERNS
                                    // list.
                                    permissionLauncher.launch(
                                        WebViewContract.WebViewInput(
                                            getString(it.titleResId),
                                            it.url,
                                            HostPatterns.TRUSTED_HOST_PATTERNS,
                                            false
                                        )
                                    )
                                }
                            }

                            is RegistrationActivityViewModel.ProcessResult.ValidationErrorOccurred -> {
                                // A validation error replaces the scan screen with the
                                // validation-failed screen, using an empty argument bundle.
                                val options = NavOptions.Builder()
                                    .setPopUpTo(findNavController().currentDestination!!.id, true)
                                    .build()
                                val action = Bundle()
                                findNavController().navigate(
                                    R.id.action_scanCardFragment_to_scanCardValidationFailedFragment,
                                    action,
                                    options
                                )
                            }

                            else -> {}
                        }
                    }
                }
                launch {
                    // A null value means nothing is pending; only a non-null ValidatedResult
                    // triggers navigation.
                    registrationViewModel.resultState.collect { validatedResult ->
                        if (validatedResult != null) {
                            // The result is consumed once, even if navigation fails
                            try {
                                navigateToSubmit(this@ScanCardFragment, validatedResult)
                            } finally {
                                // Without this reset, the held value would be delivered again to
                                // the next collector, for example after the view is recreated, and
                                // the app would navigate to submit twice.
                                registrationViewModel.resultState.value = null
                            }
                        }
                    }
                }
            }
        }
        // The first GIF load happens here; after that, only the Finish event reloads it.
        loadCardImage()
    }

    /**
     * Shows the scan sheet as a child, so the sheet reports back to this fragment as its parent.
     */
    fun submit() {
        ScanCardBottomSheet().show(childFragmentManager, ScanCardBottomSheet::class.java.simpleName)
    }

    private fun openWebBrowser() {
        // Runs in the activity-scoped view model; openHint's outcome arrives as ShowWebContent on
        // closeSignal.
        registrationViewModel.viewModelScope.launch {
            registrationViewModel.openHint()
        }
    }

    private fun loadCardImage() {
        // The placeholder shows the static card image until the GIF is decoded; the result is
        // loaded into logoImage.
        Glide.with(requireContext())
            .asGif()
            .placeholder(R.drawable.scan_card_touch_card)
            .load(R.raw.scan_card_procedure)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(object : RequestListener<GifDrawable> {
                // Returning false lets Glide handle the failure itself, so the placeholder stays
                // visible.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean = false

                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    resource.apply {
                        // Limits playback to a single run, and ScanCardImageTarget, built with
                        // this fragment, is registered as the animation callback.
                        setLoopCount(1)
                    }.registerAnimationCallback(ScanCardImageTarget(this@ScanCardFragment))
                    // Returning false lets Glide still set the drawable into logoImage.
                    return false
                }
            })
            .into(binding.logoImage)
    }


    companion object {
        const val PROCEDURE_RESOURCE_INDEX = 0

        /**
         * Lives in the companion and takes the fragment explicitly; it pops this screen and hands
         * the uuid, certificate, signature and personal information to the submit destination.
         */
        private fun navigateToSubmit(
            fragment: ScanCardFragment,
            result: RegistrationActivityViewModel.ValidatedResult,
        ) {
            val options = NavOptions.Builder()
                .setPopUpTo(fragment.findNavController().currentDestination!!.id, true)
                .build()
            val action = ScanCardToSubmitAction(
                result.uuid,
                result.certificate,
                result.signature,
                result.personalInformation
            )
            fragment.findNavController().navigate(action, options)
        }
    }
}
