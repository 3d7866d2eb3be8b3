package com.WelreNex.mopub.sdk;

/**
 * Loads the value that a one-value store holds, or the supplier's value while the store has none,
 * and saves a new value into the store.
 */
public final class StoredValueLoader {

	private final FileStore store;
	private final Provider supplier;

	public StoredValueLoader(final FileStore store, final Provider supplier) {
		this.store = store;
		this.supplier = supplier;
	}

	final Object load() {
		// A stored null counts as no value, so the supplier is asked on every load until a save.
		final Object stored = store.get(null);
		if (stored != null) {
			return stored;
		}
		try {
			// The supplier's value is not stored here; only save writes to the store.
			return supplier.provide();
		} catch (final DisplayException e) {
			throw new IllegalStateException(e);
		}
	}

	final void save(final Object value) {
		store.put(null, value);
	}
}
