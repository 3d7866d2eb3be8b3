package com.WelreNex.mopub.sdk;

import android.os.Handler;

/**
 * Display callback of a module: posts whether the ad's own frame is showing, which shows or hides
 * the close button over it.
 */
final class AdShowCallback implements Callback {
	private final Handler handler;
	final AdActivityController owner;

	AdShowCallback(final AdActivityController owner, final Handler uiHandler) {
		this.owner = owner;
		this.handler = uiHandler;
	}

	@Override
	public final Object call(final Object showing) {
		handler.post(new CloseButtonTask(this, Boolean.TRUE.equals(showing)));
		return null;
	}
}
