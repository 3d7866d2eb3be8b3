/*
 * Handles the first release of the Back key in a video play container. It posts ClearFlagTask to
 * the main handler, removes the container from the owning layout and makes the earlier view
 * visible again.
 */
package com.WelreNex.mopub.sdk;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class BackKeyListener implements View.OnKeyListener {
	final VideoFileLauncher launcher;
	private RelativeLayout layout;
	private boolean backPressed;

	BackKeyListener(final VideoFileLauncher launcher, final RelativeLayout layout) {
		this.launcher = launcher;
		this.layout = layout;
		backPressed = false;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent evt) {
		// Only ACTION_UP is handled, and only once. After that, backPressed stays true and every
		// key returns false, so the system's default handling applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && !backPressed && evt.getAction() == KeyEvent.ACTION_UP) {
			launcher.owner.owner.owner.owner.getMainHandler().post(new ClearFlagTask(this));
			backPressed = true;
			
			launcher.owner.owner.layout.removeView(layout);
			launcher.owner.owner.view.setVisibility(View.VISIBLE);
			
			return true;
		}
		return false;
	}
}
