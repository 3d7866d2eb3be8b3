/*
 * Runnable that shows a long toast saying the video could not play, using the context reached
 * through its VideoCacheWriter.
 */
package com.WelreNex.mopub.sdk;

import android.widget.Toast;

final class VideoErrorToastOne implements Runnable {
	private VideoCacheWriter owner;

	VideoErrorToastOne(final VideoCacheWriter vcw) {
		owner = vcw;
	}
	
	public final void run() {
		Toast.makeText(owner.owner.owner.owner.getContext(), "Error: Could not play video", Toast.LENGTH_LONG).show();
	}
}
