/*
 * When called, clears the manager's showing flag, starts the PlayerHost and begins progress
 * polling. VideoCacheReady builds it and delivers it inside a successful AdLoadResult.
 */
package com.WelreNex.mopub.sdk;

final class CompletionCallback implements Callback {
	private VideoCacheReady readyTask;
	private PlayerHost player;
	private VideoProgressTracker tracker;

	CompletionCallback(final VideoCacheReady vcr, final PlayerHost playHost, final VideoProgressTracker vpt) {
		readyTask = vcr;
		player = playHost;
		tracker = vpt;
	}

	@Override
	public final Object call(final Object context) {
		readyTask.writeTask.listener.owner.owner.setShowing(false);
		player.start();
		tracker.startTracking();
		return null;
	}
}
