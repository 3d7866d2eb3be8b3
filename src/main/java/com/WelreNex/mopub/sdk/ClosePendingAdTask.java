package com.WelreNex.mopub.sdk;

/**
 * Cancels the listener when the current ad is not showing.
 */
final class ClosePendingAdTask implements Runnable {
	
	private AdDisplayController controller;
	private Cancellable listener;
	
	ClosePendingAdTask(AdDisplayController controller, Cancellable listener){
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// This assumes that an ad has already been set.
		if(!controller.currentAd.getAdController().isShowing())
			listener.cancel();
	}
}
