package app.util;

/**
 * Minimal supplier: get takes no arguments and returns a T.
 */
public interface Supplier<T> {
	public T get();
}
