/*
 * Defers hiding to the UI handler: each call posts a HideRunnable bound to this callback and
 * returns null at once.
 */
package com.WelreNex.mopub.sdk;

import android.os.Handler;

final class HideCallback implements Callback {
	
	private Handler handler;
	final AdActivityController owner;
	
	HideCallback(final AdActivityController owner, final Handler uiHandler) {
		this.owner = owner;
		this.handler = uiHandler;
	}

	@Override
	public final Object call(final Object unused) {
		this.handler.post(new HideRunnable(this));
		return null;
	}

}
