/*
 * Shows the license entries in a scrolling list under a toolbar. When the view is created, it
 * starts loading the entries in the view model's scope, binds the layout, and collects the UI
 * state while the view is started. Each state's entries are copied into the list the adapter
 * holds, and the adapter is then refreshed. Tapping a link opens a non-cancelable dialog that
 * shows the URL, and its positive button hands that URL to LinkClickListener.
 */
package jp.go.lorvevan.app.ui.open_source_license

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.license.ui.InjectableFragment
import app.license.ui.LicenseAdapter
import app.license.ui.LinkClickListener
import app.ui.binding.OpenSourceBaseBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import sbom.Pom

class OpenSourceLicenseFragment : InjectableFragment(R.layout.fragment_open_source_license), MenuProvider {

    private lateinit var binding: OpenSourceBaseBinding

    private val viewModel: OpenSourceLicenseViewModel by viewModels()
    private lateinit var adapter: LicenseAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the binding from the view that is being destroyed.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val assets = context.assets

        // The load runs in the view model's scope, so it is not cancelled with the view. A
        // recreated view starts another load, and its result replaces the state rather than adding
        // to it.
        viewModel.viewModelScope.launch {
            LoadLicenseListCoroutine(
                licenseFiles = licenseFiles,
                viewModel = viewModel,
                assets = assets,
            ).run()
        }

        // Backing list shared with the adapter; refreshed from the UI state below
        val licenseList = mutableListOf<Pom>()
        // The adapter holds this same list instance, which the collector below clears and refills,
        // so the adapter sees each new state without being rebuilt.
        adapter = LicenseAdapter(
            licenseList,
            { url ->
                AlertDialog.Builder(requireContext()).apply {

                    val description = getString(R.string.oss_alert_dialog_description)
                    // Because the dialog is non-cancelable, only the two buttons close it. The
                    // negative button's empty listener just lets the dialog dismiss.
                    this.setCancelable(false)
                        .setTitle(getString(R.string.oss_alert_dialog_title))
                        .setMessage(description + "\n" + url)
                        .setPositiveButton(
                            getString(R.string.oss_alert_positive_button),
                            LinkClickListener(0, this@OpenSourceLicenseFragment, url)
                        )
                        .setNegativeButton(getString(R.string.oss_alert_negative_button)) { _, _ -> }
                    create().show()
                }
            }
        )

        // bind returns null when the view has no data-binding layout, and in that case the list
        // setup is skipped.
        DataBindingUtil.bind<OpenSourceBaseBinding>(view)?.let { bind ->
            binding = bind
            binding.openSourceList.addItemDecoration(
                DividerItemDecoration(context, LinearLayoutManager(context).orientation)
            )

            binding.openSourceList.apply {
                layoutManager = LinearLayoutManager(context)
                // The qualified this points to the fragment's adapter, because inside apply the
                // plain name adapter means the RecyclerView's property.
                adapter = this@OpenSourceLicenseFragment.adapter
            }
        }

        val activity = requireActivity()
        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.topBar.toolbar)
            // Registering the fragment lets onMenuItemSelected receive the toolbar's up button.
            activity.addMenuProvider(this)
            activity.supportActionBar?.apply {
                title = getString(R.string.open_source_license)
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on each start,
            // receiving the current state again.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { uiState ->
                        licenseList.clear()
                        licenseList.addAll(uiState.licenseList)
                        // The whole list is refreshed because every state replaces all entries.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                // The up button finishes the whole activity, not only this fragment.
                requireActivity().finish()
                true
            }
            else -> false
        }
    }

    override fun onPrepareMenu(menu: Menu) {}
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
    override fun onMenuClosed(menu: Menu) {}

    companion object {
        /**
         * The asset paths are read in this order, and their entries are listed in the same order.
         */
        val licenseFiles = listOf(
            "license/sbom.json",
            "license/sbom-ext.json"
        )
    }
}
