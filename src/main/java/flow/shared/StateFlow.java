package flow.shared;

/**
 * Read access to a current value, with no way to change it.
 */
public interface StateFlow<T> {
    T getValue();
}
