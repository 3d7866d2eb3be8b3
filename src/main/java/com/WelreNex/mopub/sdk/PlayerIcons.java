package com.WelreNex.mopub.sdk;

import android.graphics.Color;

/**
 * The icons of the player's controls, each naming what a press does: green "Pause" while playing,
 * orange "Play" when paused, blue "Mute" with sound on and grey "Sound" when muted.
 */
final class PlayerIcons {
	/**
	 * Each icon's word names what a press does, not the current state.
	 */
	final PlayerIcon playingIcon = new PlayerIcon(Color.rgb(0, 140, 0), "Pause");
	final PlayerIcon pausedIcon = new PlayerIcon(Color.rgb(220, 110, 0), "Play");
	final PlayerIcon soundOnIcon = new PlayerIcon(Color.rgb(30, 90, 220), "Mute");
	final PlayerIcon mutedIcon = new PlayerIcon(Color.GRAY, "Sound");
}
