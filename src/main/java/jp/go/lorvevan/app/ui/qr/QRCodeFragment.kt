/*
 * Runs a QR scanning screen that sets up the binding and toolbar and passes clicks and scan
 * results to QRCodeFragmentViewModel. View model events drive the flow: a Dismiss event requests
 * camera permission, a granted permission starts the scanner, and the scan result goes back to the
 * view model. A ScanQrCodeResult event has its content logged and handed on through j4.a.d.
 */
package jp.go.lorvevan.app.ui.qr

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragment
import c.c_2
import databinding.FragmentQrcodeBinding
import h9.b_2
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import scanner.ScanQRKit

class QRCodeFragment : BaseFragment(R.layout.fragment_qrcode) {

    private val viewModel by viewModels<QRCodeFragmentViewModel>()
    lateinit var binding: FragmentQrcodeBinding
    /**
     * These launchers are field initializers so they are registered before the fragment reaches
     * STARTED, which the Activity Result API requires.
     */
    private val scanQrLauncher =
        registerForActivityResult(ScanQRKit()) {
            viewModel.onScanQrCodeResult(it)
        }
    private val cameraPermissionLauncher =
        registerForActivityResult(c_2()) { isGranted ->
            if (isGranted) {
                // The scanner contract takes no input, so null is passed; a denied permission does
                // nothing.
                scanQrLauncher.launch(null)
            }
        }
    private val imagePickerLauncher =
        registerForActivityResult(b_2()) { }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is already inflated from the layout given to BaseFragment, so the binding is
        // fetched, not inflated, and the lines below depend on it being set.
        DataBindingUtil.getBinding<FragmentQrcodeBinding>(view)?.let {
            binding = it
        }
        // Screen readers hear the label prefix followed by the item text.
        binding.qrMessageItems.contentDescription =
            getString(R.string.qr_message_items_label_prefix) + binding.qrMessageItems.text
        binding.imageSelectButton.setOnClickListener {
            viewModel.onImageSelectButtonClicked()
        }
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.toolbarLayout.toolbar)
            it.supportActionBar?.apply {
                p("")
                m(false)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, is cancelled when the
            // view is destroyed, and starts again for a new view.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.uiState.collect { }
                }
                launch {
                    viewModel.events.collect {
                        when (it) {
                            is QRCodeFragmentViewModel.Event.ScanQrCodeResult -> {
                                pc.a.b("QRCodeFragmentViewModel.UiEvent.ScanQrCodeResult %s", it.qrCodeContent)
                                j4.a.d(this@QRCodeFragment).h()?.y?.value?.e(it.qrCodeContent, "qrCodeContent")
                                j4.a.d(this@QRCodeFragment).n()
                            }

                            is QRCodeFragmentViewModel.Event.Dismiss -> {
                                pc.a.b("viewModel.uiEvent.collect: QRCodeFragmentViewModel.UiEvent.ScanQrCode")
                                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
