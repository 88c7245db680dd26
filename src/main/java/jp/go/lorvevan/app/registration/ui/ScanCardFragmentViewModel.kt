/*
 * Carries an IO dispatcher, a Finish event stream and an isScanning flag. @JvmField exposes the
 * flag to Java as a bare public field, with no getter or setter.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Exposes only a Finish event and the I/O dispatcher. Finish is an object matched by identity.
 */
class ScanCardFragmentViewModel : ViewModel() {

    val dispatcher = Dispatchers.IO

    val events = MutableSharedFlow<Event>()

    /**
     * This is a plain mutable flag, false until set. It is not carried by any flow, so nothing is
     * notified when it changes.
     */
    @JvmField
    var isScanning: Boolean = false

    sealed class Event {

        object Finish : Event()
    }
}
