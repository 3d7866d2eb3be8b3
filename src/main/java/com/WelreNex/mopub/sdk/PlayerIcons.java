package com.WelreNex.mopub.sdk;

import android.graphics.Color;

/**
 * The icons of the player's controls: green while playing, orange when paused, blue with sound on
 * and grey when muted.
 */
final class PlayerIcons {
	final PlayerIcon playingIcon = new PlayerIcon(Color.rgb(0, 170, 0));
	final PlayerIcon pausedIcon = new PlayerIcon(Color.rgb(255, 140, 0));
	final PlayerIcon soundOnIcon = new PlayerIcon(Color.rgb(30, 110, 255));
	final PlayerIcon mutedIcon = new PlayerIcon(Color.GRAY);
}
