/*
 * A StateFlow whose current value can also be replaced and that accepts emitted values.
 */
package flow.shared;

public interface MutableStateFlow<T> extends StateFlow<T>, FlowCollector {
    void setValue(T t);
}
