package com.WelreNex.mopub.sdk;

/**
 * Operations for preparing, showing, closing and releasing a playback unit, plus access to its
 * PlaybackState.
 */
public interface PlaybackControl {
	boolean isReady();

	int prepare(boolean inOverlay, Callback callback);

	boolean isClosed();

	void release();

	int getIndex();

	PlaybackState getController();

	void close();

	boolean isShowing();
}
