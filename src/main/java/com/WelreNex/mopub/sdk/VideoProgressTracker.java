/*
 * Polling starts in startTracking and runs through ProgressPollTask. Each poll calls
 * checkProgress, which compares position over duration with each threshold. One flag per threshold
 * makes each tracker group go out at most once, even if later polls pass it again.
 */
package com.WelreNex.mopub.sdk;

import com.WelreNex.webview.SafeExecutorService;
import com.mopub.mobileads.VastVideoView;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends each VAST tracker group once as playback passes 25, 50 and 75 percent and its end.
 */
public class VideoProgressTracker {
	private static final Logger logger = new Logger();
	final AdVideoView progressView;
	private final VastVideoView videoView;
	/**
	 * Static, so it is shared by every tracker: pings from all videos run one at a time, in the
	 * order they were queued.
	 */
	private static final Executor trackerExecutor = new SafeExecutorService(Executors.newSingleThreadExecutor());
	
	private boolean firstQuartileSent;
	private boolean midpointSent;
	private boolean thirdQuartileSent;
	boolean completionSent;

	public VideoProgressTracker(final AdVideoView pv, final VastVideoView vv) {
		progressView = pv;
		videoView = vv;
	}

	public static void addTrackers(final List trackers, final Executor executor) {
		// A null tracker list is skipped. The loop casts each element to String, so any other
		// element type throws ClassCastException.
		if (trackers == null) return;
		for (final String tracker : (List<String>) trackers) {
			executor.execute(new TrackingPingTask(tracker));
		}
	}

	public final void checkProgress() {
		final float duration = progressView.getDuration();
		// The ratio is -1 while the duration is 0 or unknown, so no threshold can fire. For
		// example, 10200 of 20000 ms gives 0.51, which sends the first-quartile and midpoint
		// groups in the same poll.
		final float normalizedProgress = duration > 0 ? progressView.getCurrentPosition() / duration : -1;

		// The comparisons are strict, so a ratio of exactly 0.25 does not fire until a later poll
		// passes it.
		if (normalizedProgress > .25F && !firstQuartileSent) {
			firstQuartileSent = true;
			addTrackers(videoView.getmFirstQuarterTrackers(), trackerExecutor);
		}
		if (normalizedProgress > .5F && !midpointSent) {
			midpointSent = true;
			addTrackers(videoView.getmMidPointTrackers(), trackerExecutor);
		}

		if (normalizedProgress > .75F && !thirdQuartileSent) {
			thirdQuartileSent = true;
			addTrackers(videoView.getmThirdQuarterTrackers(), trackerExecutor);
		}

		// Completion is sent at the end; the completion listener rewinds the video to 0, so the
		// last polls before it count.
		if (normalizedProgress > .99F && !completionSent) {
			completionSent = true;
			addTrackers(videoView.getmCompletionTrackers(), trackerExecutor);
		}
	}

	public final void startTracking() {
		final ProgressPollTask task = new ProgressPollTask(this);
		// The first poll is posted rather than run directly, so it runs on the view's thread.
		progressView.post(task);
	}
}
