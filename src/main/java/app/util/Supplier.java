package app.util;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Minimal supplier: get takes no arguments and returns a T. The Hilt bases supply their component
 * through it, so it is Hilt's GeneratedComponentManager as well.
 */
public interface Supplier<T> extends GeneratedComponentManager<T> {
	public T get();

	@Override
	default T generatedComponent() {
		return get();
	}
}
