package com.WelreNex.mopub.sdk;

/**
 * Cancels the listener when the current ad is not showing.
 */
final class ClosePendingAdTask implements Runnable {
	
	private AdDisplayController disp;
	private Cancellable listener;
	
	ClosePendingAdTask(AdDisplayController d, Cancellable c){
		disp = d;
		listener = c;
	}

	@Override
	public final void run() {
		// This assumes that an ad has already been set.
		if(!disp.currentAd.getAdController().isShowing())
			listener.cancel();
	}
}
