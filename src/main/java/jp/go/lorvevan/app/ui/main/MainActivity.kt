/*
 * Hosts the app's bottom-navigation shell: the splash screen stays up while the view model reports
 * loading, and the selected tab lives in viewModel.uiState. Tapping a tab only writes a new
 * UiState. A collector started once the activity reaches STARTED turns each state into a rebuilt
 * navigation graph whose start destination is that tab's nested graph. Before collecting, any
 * UiState kept under "ui_state" in the saved state is copied back. The notification channel is
 * created on create, and all notifications are cleared on every start.
 */
package jp.go.lorvevan.app.ui.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.databinding.ActivityMainBinding
import kotlinx.coroutines.launch
import app.migration.NotificationHelper
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    private val viewModel: MainActivityViewModel by viewModels()

    @Inject
    lateinit var notificationService: NotificationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate so that it takes over the
        // launch window.
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        // The splash screen keeps being redrawn while this returns true, so it stays until
        // isLoading turns false.
        splashScreen.setKeepOnScreenCondition { viewModel.isLoading }

        val id = getString(R.string.app_name)
        // The app name string is used as the channel id.
        notificationService.createChannel(id)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.bottomNav.setOnItemSelectedListener { item ->
            // Selecting a tab only updates the state; the collector below swaps the graph.
            val tab = if (item.itemId == R.id.nav_graph_settings) {
                MainActivityViewModel.Tab.Settings
            } else {
                MainActivityViewModel.Tab.Home
            }
            // For example, tapping the settings item stores Tab.Settings, and the collector then
            // calls navigateToGraph(R.id.nav_graph_settings).
            viewModel.uiState.value = MainActivityViewModel.UiState(selectedTab = tab)
            // Returning true lets the bottom bar mark the tapped item as selected.
            true
        }

        lifecycleScope.launch {
            whenStarted {
                // The load runs in viewModelScope rather than the activity's scope, so stopping
                // the activity does not cancel it.
                launch { viewModel.viewModelScope.launch { viewModel.loadInitialData() } }
                launch {
                    // Restore the tab selection kept in the saved state
                    val restoredState =
                        viewModel.state.get<MainActivityViewModel.UiState>("ui_state")
                    // The state is written only when it differs, and only the tab is carried over
                    // into a fresh UiState.
                    if (restoredState != null && viewModel.uiState.value != restoredState) {
                        viewModel.uiState.value =
                            MainActivityViewModel.UiState(selectedTab = restoredState.selectedTab)
                    }
                    // Each emitted state rebuilds the graph.
                    viewModel.uiState.collect { uiState ->
                        when (uiState.selectedTab) {
                            MainActivityViewModel.Tab.Home -> navigateToGraph(
                                R.id.nav_graph_home,
                            )

                            MainActivityViewModel.Tab.Settings -> navigateToGraph(
                                R.id.nav_graph_settings,
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding's hold on the views once the activity is gone.
        binding.unbind()
    }

    override fun onStart() {
        super.onStart()
        // Clears every posted notification whenever the activity becomes visible.
        notificationService.cancelAll()
    }

    /**
     * Replaces the navigation graph so that it starts at the given nested graph.
     */
    private fun navigateToGraph(@IdRes graphId: Int) {
        val navigator = findNavController(R.id.nav_host_container)
        val navHostFragment =
            binding.navHostContainer.getFragment<NavHostFragment>()
        // A fresh graph is inflated on each call, so the start destination set on it does not
        // change any graph already in use.
        val startDestination = navHostFragment.navController.navInflater.inflate(
            R.navigation.nav_graph,
        )
        startDestination.setStartDestination(graphId)
        // Setting the graph replaces the previous tab's graph and its back stack; null passes no
        // start arguments.
        navigator.setGraph(startDestination, null)
    }
}
