/*
 * Polls the tracker every 50 ms on the progress view's thread, rescheduling itself until the
 * completion trackers have been sent.
 */
package com.WelreNex.mopub.sdk;

final class ProgressPollTask implements Runnable {
	private static final long PROGRESS_POLL_RATE = 50L;
	private VideoProgressTracker tracker;

	ProgressPollTask(final VideoProgressTracker vpt) {
		tracker = vpt;
	}

	public final void run() {
		tracker.checkProgress();

		if (!tracker.completionSent) {
			tracker.progressView.postDelayed(this, PROGRESS_POLL_RATE);
		}
	}
}
