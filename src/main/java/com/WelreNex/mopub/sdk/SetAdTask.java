package com.WelreNex.mopub.sdk;

/**
 * Replaces the tracked ad, first closing the previous one if it is still showing.
 */
public final class SetAdTask implements Runnable {
	
	private AdDisplayController controller;
	private AdHost ad;
	
	public SetAdTask(AdDisplayController controller, AdHost ad){
		this.controller = controller;
		this.ad = ad;
	}

	@Override
	public final void run() {
		// Close any existing ad
		if (controller.currentAd != null && controller.currentAd.getAdController().isShowing()) {
			controller.currentAd.getAdController().close();
		}
		// The new ad is stored even when the previous one could not be closed.
		controller.currentAd = ad;
	}
}
