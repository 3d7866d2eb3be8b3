package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

/**
 * The video view of the player, found again by ViewIds.videoView.
 */
final class AdVideoView extends VideoView {

	AdVideoView(final Context context) {
		super(context);
		// The player finds this view in the frame again by this id.
		setId(ViewIds.videoView);
		// It is focusable, also in touch mode, so it can take key events such as back.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Opens the source again, for players that can't restart a completed video.
	 */
	final void reload(final Uri source) {
		setVideoURI(source);
	}
}
