package com.WelreNex.mopub.sdk;

/**
 * Closes the current ad, if there is one.
 */
final class AdCloseTask implements Runnable {
	
	/**
	 * Runs on the controller's executor, so it sees the ad set by any SetAdTask submitted before
	 * it.
	 */
	private AdDisplayController disp;
	
	AdCloseTask(AdDisplayController d){
		disp = d;
	}

	@Override
	public final void run() {
		if (disp.currentAd != null) {
			disp.currentAd.getAdController().close();
		}
	}
}
