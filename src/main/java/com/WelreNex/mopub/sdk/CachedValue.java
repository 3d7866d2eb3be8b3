package com.WelreNex.mopub.sdk;

/**
 * Keeps a stored value in memory once loaded; a new value is saved through the loader as it is set.
 */
public final class CachedValue {

	private final StoredValueLoader loader;
	private Object value;
	private boolean loaded;

	public CachedValue(final StoredValueLoader loader) {
		this.loader = loader;
	}

	public final synchronized Object get() {
		// A loaded null is cached too, since the loaded flag marks the load, not the value.
		if (!loaded) {
			value = loader.load();
			loaded = true;
		}
		return value;
	}

	public final synchronized void set(final Object value) {
		this.value = value;
		loaded = true;
		// The value is saved inside the lock, so a get() on another thread waits until the save is
		// done.
		loader.save(value);
	}
}
