package com.WelreNex.mopub.sdk;

/**
 * Queries and commands for a player's play state, volume, duration, position and capabilities.
 */
public interface PlaybackState {
	boolean isPlaying();

	int getVolume();

	void setVolume(int newVolume);

	boolean isAllowed(int capability);

	boolean isSupported(int capability);

	long getDuration();

	void seekTo(int newIndex);
	
	int getPosition();
}
