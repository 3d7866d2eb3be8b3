package com.WelreNex.mopub.sdk;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back closes the overlay's ad, unless the module overrides back (a video player is up).
 */
final class LayoutKeyListener implements View.OnKeyListener {
	private final AdActivityController owner;

	LayoutKeyListener(final AdActivityController owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		// Other keys, and back while the module overrides it, go on to the next handlers.
		if (keyCode != KeyEvent.KEYCODE_BACK || owner.isBackOverriden()) return false;
		// The ad closes only on key up, but key down is consumed too, so nothing else acts on
		// back.
		if (event.getAction() == KeyEvent.ACTION_UP)
			owner.getAdController().close();
		return true;
	}
}
