package com.WelreNex.mopub.sdk;

import android.view.View;

/**
 * Finishes the activity on a click; it does not close the controller's ad directly.
 */
final class CloseClickListener implements View.OnClickListener{

	private BaseAdActivity activity;

	CloseClickListener(BaseAdActivity ac){
		activity = ac;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
