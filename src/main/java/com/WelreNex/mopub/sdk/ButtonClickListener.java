package com.WelreNex.mopub.sdk;

import android.view.View;

/**
 * The close button of the overlay closes the ad.
 */
final class ButtonClickListener implements View.OnClickListener {
	private final AdActivityController owner;

	ButtonClickListener(final AdActivityController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		// The owner's ad controller is read at click time, not when the listener is made.
		owner.getAdController().close();
	}
}
