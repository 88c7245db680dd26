/*
 * Read-only view of an EventFlow: getValue forwards to the wrapped flow, and no setter is exposed.
 */
package flow.shared;

public final class ReadOnlyStateFlow<T> implements StateFlow<T> {
    public final StateFlow<T> delegate;

    public ReadOnlyStateFlow(EventFlow eventFlow) {
        this.delegate = eventFlow;
    }

    public final T getValue() {
        return this.delegate.getValue();
    }
}
