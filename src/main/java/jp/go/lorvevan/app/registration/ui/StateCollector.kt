/*
 * Sends each view model event to the fragment: Retry reopens the help web page and Finish closes
 * the hosting activity.
 */
package jp.go.lorvevan.app.registration.ui

import jp.go.lorvevan.app.registration.ui.ScanCardCertificateExpiredFragmentViewModel.Event
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val fragment: ScanCardCertificateExpiredFragment) :
        FlowCollector<Event> {

    /**
     * Called on the fragment's view-lifecycle coroutine, only while that view is started.
     */
    override suspend fun emit(value: Event) {
        when (value) {
            Event.Retry -> fragment.openWebView()
            is Event.Finish -> {
                fragment.requireActivity().finish()
            }
        }
    }
}
