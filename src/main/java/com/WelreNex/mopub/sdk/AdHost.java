package com.WelreNex.mopub.sdk;

import java.util.Set;

/**
 * Gives the parts that show an ad access to the host's playback control, launcher, controller and
 * display-factory sets, and lets them set the orientation.
 */
public abstract interface AdHost {

	public abstract PlaybackControl getAdController();

	public abstract SessionCallback getAdLauncher();

	public abstract Set getAdViewingControllers();

	public abstract Set getAdViewingDisplayFactory();

	public abstract Set getControllers();

	public abstract Set getDisplayFactory();

	void setOrientation(int orientation);

}
