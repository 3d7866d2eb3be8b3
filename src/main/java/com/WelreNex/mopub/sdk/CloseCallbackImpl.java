package com.WelreNex.mopub.sdk;

/**
 * Close callback of a module: ends the postitial session by closing its ad.
 */
final class CloseCallbackImpl implements Callback {
	private final AdActivityController owner;

	CloseCallbackImpl(final AdActivityController owner) {
		this.owner = owner;
	}

	@Override
	public final Object call(final Object unused) {
		// The argument is ignored, and the result is always null.
		owner.getAdController().close();
		return null;
	}
}
