package com.WelreNex.mopub.sdk;

/**
 * Runs a stored callback with a null argument; clearAd posts it so the call happens on the
 * handler's thread.
 */
final class AdCallbackTask implements Runnable {
	
	private Callback callback;
	
	AdCallbackTask(AbstractHoldingRefreshable owner, Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.call(null);
	}
}
