package com.WelreNex.mopub.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it receives closes the ad currently tracked by the activity's controller.
 */
final class ControllerReceiver extends BroadcastReceiver{

	private BaseAdActivity activity;

	ControllerReceiver(BaseAdActivity ac){
		super();
		activity = ac;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {

		// Close the current ad
		final AdDisplayController ctrl = activity.getController();
		if(ctrl != null){
			ctrl.closeAd();
		}
	}
}
