package com.WelreNex.mopub.sdk;

/**
 * Closes the current ad, if there is one.
 */
final class AdCloseTask implements Runnable {
	
	/**
	 * Runs on the controller's executor, so it sees the ad set by any SetAdTask submitted before
	 * it.
	 */
	private AdDisplayController controller;
	
	AdCloseTask(AdDisplayController controller){
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.currentAd != null) {
			controller.currentAd.getAdController().close();
		}
	}
}
