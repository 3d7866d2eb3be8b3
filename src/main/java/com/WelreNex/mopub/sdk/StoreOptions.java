package com.WelreNex.mopub.sdk;

/**
 * How a FileStore writes its file: by default each change reaches the disk before the call returns.
 */
public final class StoreOptions {

	/**
	 * Always true; nothing here turns syncing off.
	 */
	final boolean syncWrites = true;
}
