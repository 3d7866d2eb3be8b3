package com.WelreNex.mopub.sdk;

// Callback that ignores its argument and does nothing.
final class DismissCallback implements Callback {
	/**
	 * The launcher argument is not kept.
	 */
	DismissCallback(final VideoFileLauncher videoFileLauncher) { super(); }

	@Override
	public final Object call(final Object nothing) {
		return null;
	}
}
