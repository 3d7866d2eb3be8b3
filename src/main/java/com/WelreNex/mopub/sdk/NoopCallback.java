package com.WelreNex.mopub.sdk;

/**
 * Used where the player needs a callback but no action is wanted.
 */
final class NoopCallback implements Callback {
	// Callback that ignores its argument and does nothing.
	NoopCallback(final VideoCacheReady vcr) { super(); }

	@Override
	public final Object call(final Object context) {
		return null;
	}
}
