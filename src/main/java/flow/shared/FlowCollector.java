/*
 * Receiver of flow values: emit takes one value and may suspend through the continuation.
 */
package flow.shared;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {
    Object emit(T t, Continuation<? super Unit> continuation);
}
