/*
 * Shows the prepared web view on the given PostitialView. If nothing was prepared, it does
 * nothing.
 */
package com.WelreNex.mopub.sdk;

final class ShowPostitialTask implements Runnable {
	final PostitialAdController controller;
	private PostitialView view;

	ShowPostitialTask(final PostitialAdController pac, final PostitialView pv) {
		controller = pac;
		view = pv;
	}
	
	public final void run() {
		if (controller.pendingWebView != null) {
			// The callback is captured before showAd, because ShowCallback nulls the controller's
			// pending fields when it runs.
			final Callback pendingCallback = controller.pendingCallback;
			view.showAd(controller.pendingWebView, new ShowCallback(this, pendingCallback));
			controller.pendingWebView = null;
		}
	}
}
