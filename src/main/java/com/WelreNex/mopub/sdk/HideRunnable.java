package com.WelreNex.mopub.sdk;

/**
 * Closes the module's ad on the handler's thread.
 */
final class HideRunnable implements Runnable {
	private final HideCallback callback;

	HideRunnable(final HideCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The controller is read when this runs, not when it is posted.
		callback.owner.getAdController().close();
	}
}
