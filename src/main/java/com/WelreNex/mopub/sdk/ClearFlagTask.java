/*
 * Main-handler task posted by BackKeyListener; it clears the ready flag that VideoFileLauncher
 * set.
 */
package com.WelreNex.mopub.sdk;

final class ClearFlagTask implements Runnable {
	private BackKeyListener keyListener;

	ClearFlagTask(final BackKeyListener bkl) {
		keyListener = bkl;
	}
	
	public final void run() {
		keyListener.launcher.owner.owner.owner.owner.ready = false;
	}
}
