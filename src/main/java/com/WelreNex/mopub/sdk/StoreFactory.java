package com.WelreNex.mopub.sdk;

import java.io.File;

/**
 * Makes the file stores behind the persistent queues: a keyed map store, or a store of one value.
 */
public final class StoreFactory {

	public static FileStore createMapStore(final File file, final ValueSerializer values, final KeySerializer keys,
			final StoreOptions options) {
		return new FileStore(file, values, keys, options);
	}

	public static FileStore createStore(final File file, final ValueSerializer values, final StoreOptions options) {
		// No key serializer: the store holds a single value, read and written under a null key.
		return new FileStore(file, values, null, options);
	}
}
