/*
 * Holds the main activity's state: the selected bottom tab, as a Parcelable UiState inside a
 * StateFlow, and a one-time start guard. loadInitialData flips started with compare-and-set, so
 * only its first call clears isLoading.
 */
package jp.go.lorvevan.app.ui.main

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

class MainActivityViewModel(val state: SavedStateHandle) : ViewModel() {

    /** The bottom navigation tabs. */
    enum class Tab { Home, Settings }

    /**
     * Parcelable: the tab is written out as a string and read back, so writeToParcel and
     * UiStateCreator must stay in step.
     */
    data class UiState(val selectedTab: Tab = Tab.Home) : Parcelable {

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * The tab goes out as a string; createFromParcel must read it back with the matching
         * conversion, or a restored state selects a different tab.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Example: Tab.Settings goes out as "Settings", and valueOf turns it back into
            // Tab.Settings. Renaming a constant makes valueOf throw on a parcel written before the
            // rename.
            out.writeString(selectedTab.name)
        }

        class UiStateCreator : Parcelable.Creator<UiState> {
            /**
             * A null string makes the !! throw NullPointerException; it does not fall back to
             * Home.
             */
            override fun createFromParcel(parcel: Parcel): UiState =
                UiState(Tab.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<UiState?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UiState> = UiStateCreator()
        }
    }

    // Starts from the default state, the Home tab, and started begins false.
    val uiState = MutableStateFlow(UiState())

    val started = AtomicBoolean(false)

    /** True until the initial data is loaded; the splash screen stays up meanwhile. */
    @Volatile
    var isLoading = true
        private set

    /**
     * Loads the initial data once per view model; later calls do nothing.
     */
    fun loadInitialData() {
        // compareAndSet is atomic, so even when calls overlap, exactly one of them finds false and
        // goes on.
        if (!started.compareAndSet(false, true)) {
            return
        }
        isLoading = false
    }
}
