package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import marker.Marker

@JvmField
val NO_THREAD_ELEMENTS = Marker(6, "NO_THREAD_ELEMENTS")

/**
 * Returns NO_THREAD_ELEMENTS, the single element's previous value, or a ThreadState, and
 * restoreThreadContext must get that result unchanged. A non-null oldState is taken as an already
 * computed count or single element, and the counting fold is skipped.
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var accumulator: Any? = oldState
    if (accumulator == null) {
        // Yields 0 for no elements, the element itself for one, and a count from two up: 0 → e1 →
        // 2 → 3 for three elements.
        accumulator = context.fold(0) { count, element ->
            if (element is ThreadContextElement<*>) {
                val counter = (count as? Int) ?: 1
                if (counter == 0) element else counter + 1
            } else {
                count
            }
        }
    }

    // No thread context elements, there is nothing to update
    if (accumulator == 0) return NO_THREAD_ELEMENTS

    // Note: Here accumulator is either Int or ThreadContextElement<*>
    if (accumulator is Int) {
        // Several elements: keep the old value of each one in a ThreadState
        val threadState = ThreadState(context, accumulator)
        // Folds in the same order as the count, so exactly accumulator slots are filled and none
        // stays null.
        return context.fold(threadState) { acc: ThreadState, element: CoroutineContext.Element ->
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                element as ThreadContextElement<Any?>
                val oldValue = element.updateThreadContext(acc.context)
                acc.values[acc.index] = oldValue
                acc.elements[acc.index] = element
                acc.index++
            }
            acc
        }
    }
    // Exactly one element
    @Suppress("UNCHECKED_CAST")
    accumulator as ThreadContextElement<Any?>
    return accumulator.updateThreadContext(context)
}

/**
 * Restores the thread context saved by [updateThreadContext].
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Most likely case, nothing to restore
    if (oldState === NO_THREAD_ELEMENTS) return

    // Restores in reverse order of update, so nested changes unwind last-in, first-out.
    if (oldState is ThreadState) {
        // Slow path for multiple elements
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // Only one thread element
        @Suppress("UNCHECKED_CAST")
        (context.fold<ThreadContextElement<*>?>(null) { found, element ->
            if (found != null) found else element as? ThreadContextElement<*>
        } as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}
