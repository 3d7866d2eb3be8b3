/*
 * Executor task queued by PostitialAdController.reset; it calls initLayout on the controller's
 * current view.
 */
package com.WelreNex.mopub.sdk;

final class ShowActivityTask implements Runnable {
	private PostitialAdController controller;
	
	ShowActivityTask(final PostitialAdController owner) {
		controller = owner;
	}

	public final void run() {
		((PostitialView) controller.getView()).initLayout();
	}
}
