/*
 * Runnable that calls the manager's click tracker with null whenever it runs.
 */
package com.WelreNex.mopub.sdk;

final class CloseTask implements Runnable {
	private PostitialAdManager manager;

	CloseTask(final PostitialAdManager manager) {
		this.manager = manager;
	}

	public final void run() {
		manager.getClickTracker().call(null);
	}
}
