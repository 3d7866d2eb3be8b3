package com.WelreNex.mopub.sdk;

/**
 * Outcome of loading one format: whether it loaded, whether the earlier load time is kept, and the
 * callback to run when the ad is handed to the screen.
 */
final class AdLoadResult {
	final boolean loaded;
	final boolean updateLoadTime;
	final Callback callback;

	AdLoadResult(final boolean loaded, final boolean keepLoadTime, final Callback callback) {
		this.loaded = loaded;
		this.updateLoadTime = !keepLoadTime;
		this.callback = callback;
	}
}
