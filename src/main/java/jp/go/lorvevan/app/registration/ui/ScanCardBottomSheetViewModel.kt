/*
 * Keeps the sheet's display state in uiState and sends one-shot commands through events.
 * onClickReadingGuide starts openHint on the IO dispatcher in viewModelScope, so it returns at
 * once and the work is cancelled when the view model is cleared. A StartMovie event carries its
 * own cancel token and an optional suspend callback.
 */
package jp.go.lorvevan.app.registration.ui

import java.util.concurrent.atomic.AtomicBoolean

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.go.lorvevan.app.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Backs the card-scan bottom sheet. uiState holds what is shown, and events carries one-shot
 * commands: finish, open a web page, or start a movie.
 */
class ScanCardBottomSheetViewModel : ViewModel() {

    /**
     * Used only by the launch in onClickReadingGuide.
     */
    val dispatcher = Dispatchers.IO

    val uiState = MutableStateFlow(UiState())

    /**
     * The flow has no replay or buffer. emit waits for every collector to take the event, and an
     * event emitted while nobody collects is lost.
     */
    val events = MutableSharedFlow<Event>()

    /**
     * This field is not set in the constructor, so it stays null until assigned elsewhere.
     * StartMovie keeps whichever token it is handed.
     */
    var cancelLoopToken: AtomicBoolean? = null

    /** Opens the reading guide named in uiState. */
    fun onClickReadingGuide() {
        viewModelScope.launch(dispatcher) { openHint() }
    }

    /**
     * Default state has no error image and no cross-fade, shows the scanning message with the hint
     * visible, and uses the reading-guide hint with its web title and page.
     */
    data class UiState(
        val imageMainErrorImageResourceId: Int = 0,
        val imageMainErrorImageCrossFadeDuration: Int = 0,
        val textResourceId: Int = R.string.layout_bottomsheet_scan_card_message_scanning,
        val hintVisibility: Int = View.VISIBLE,
        val hintResourceId: Int = R.string.layout_fragment_scan_card_reading_guide,
        val imageMainClickWebTitleResourceId: Int = R.string.layout_fragment_scan_card_reading_guide_web_title,
        // Readers of the URL must allow for null.
        val imageMainClickWebUrl: String? = "https://www.jpki.go.jp/prepare/reader_writer/android.html",
    )

    sealed class Event {

        object Finish : Event()

        /**
         * Two ShowWebContent values with the same url and title id are equal, unlike the object
         * events.
         */
        data class ShowWebContent(val url: String, val titleResId: Int) : Event()

        /**
         * The cross-fade is fixed at 250 for every StartMovie, and callers cannot choose it.
         * Matching resource ids are not enough for equality: the callback and the token must
         * also match.
         */
        data class StartMovie(
            val resourceId: Int,
            val errorImageResourceId: Int,
            val cancelLoopToken: AtomicBoolean,
            val onFinishAnimation: (suspend () -> Unit)?,
        ) : Event() {
            /**
             * Declared in the body, so it is left out of equals, hashCode, copy and toString.
             */
            val crossFadeDuration: Int = 250
        }
    }
}
