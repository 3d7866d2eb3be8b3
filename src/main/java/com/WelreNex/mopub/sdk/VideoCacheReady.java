/*
 * Main-handler step that runs after the video is cached. It builds a PlayerHost for the file
 * inside the slot's container, with ClickThroughCallback for clicks. It then looks up the
 * AdVideoView and reports success with a CompletionCallback.
 */
package com.WelreNex.mopub.sdk;

import android.net.Uri;

import java.io.File;

final class VideoCacheReady implements Runnable {
	final VastVideoCacheWriter writeTask;
	private File cacheFile;

	VideoCacheReady(final VastVideoCacheWriter vcw, final File videoFile) {
		writeTask = vcw;
		cacheFile = videoFile;
	}
	
	/** @category Runnable */
	@Override
	public final void run() {
		final PlayerHost player = new PlayerHost(
			writeTask.listener.owner.owner.getContext(),
			Uri.fromFile(cacheFile),
			new NoopCallback(this),
			writeTask.listener.owner.container,
			writeTask.listener.owner.owner.getMainHandler(),
			writeTask.listener.owner.owner.workerPool,
			new ClickThroughCallback(this),
			25);
		
		// The lookup expects an AdVideoView with ViewIds.videoView in the container once the
		// PlayerHost is built; a different view type throws ClassCastException.
		final AdVideoView progressView = (AdVideoView) writeTask.listener.owner.container.findViewById(ViewIds.videoView);
		final VideoProgressTracker tracker = new VideoProgressTracker(progressView, writeTask.videoView);
		final CompletionCallback callback = new CompletionCallback(this, player, tracker);
		
		// Playback is not started here. It starts only when the CompletionCallback inside this
		// result is called.
		writeTask.listener.owner.listener.call(new AdLoadResult(true, false, callback));
	}
}
