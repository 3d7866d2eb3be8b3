package com.WelreNex.postitial;

import com.WelreNex.mopub.sdk.ExitMode;

/**
 * Runs after the host's last activity paused: when the user has left the app, the module is told.
 */
final class ExitCheckTask implements Runnable {
	private final Postitial owner;

	ExitCheckTask(final Postitial owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Checked again when the task runs, since a result may have become pending or disableFor
		// been called after this was posted.
		if (owner.hasLeft())
			owner.module.getAdLauncher().handleExit(ExitMode.AFTER_EXIT_HOME, null);
	}
}
