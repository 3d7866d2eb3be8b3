package com.WelreNex.mopub.sdk;

/**
 * Calls the owner's onAdReady with the request id captured at creation; reset posts it to the
 * handler.
 */
final class AdReadyTask implements Runnable {

	private int adId;
	private AbstractHoldingRefreshable owner;

	AdReadyTask(AbstractHoldingRefreshable owner, int id) {
		this.owner = owner;
		this.adId = id;
	}

	@Override
	public final void run() {
		this.owner.onAdReady(this.adId);
	}

}
