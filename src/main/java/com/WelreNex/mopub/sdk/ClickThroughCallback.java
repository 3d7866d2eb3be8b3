/*
 * Runs when the cached VAST video is clicked. It queues the click-through tracking pings on the
 * worker pool, opens the click-through URL in MraidBrowser, then calls the manager's click tracker
 * with null.
 */
package com.WelreNex.mopub.sdk;

import android.app.Activity;
import android.content.Intent;

import com.mopub.mobileads.MraidBrowser;

final class ClickThroughCallback implements Callback {
	private VideoCacheReady readyTask;

	ClickThroughCallback(final VideoCacheReady vcr) {
		readyTask = vcr; 
	}
	
	@Override
	public final Object call(final Object context) {
		VideoProgressTracker.addTrackers(readyTask.writeTask.videoView.getmClickThroughTrackers(), readyTask.writeTask.listener.owner.owner.workerPool);
		
		final Intent intent = new Intent(readyTask.writeTask.listener.owner.owner.getContext(), MraidBrowser.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
		if (!(readyTask.writeTask.listener.owner.owner.getContext() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		intent.putExtra("extra_url", readyTask.writeTask.videoView.getmClickThroughUrl());
		readyTask.writeTask.listener.owner.owner.getContext().startActivity(intent);
		
		readyTask.writeTask.listener.owner.owner.getClickTracker().call(null);
		return null;
	}
}
