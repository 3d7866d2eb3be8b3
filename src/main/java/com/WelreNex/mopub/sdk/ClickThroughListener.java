package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.view.View;

/**
 * The player's "Learn more" button: runs the click-through callback.
 */
final class ClickThroughListener implements View.OnClickListener {
	private final Callback clickThrough;
	private final Context context;

	ClickThroughListener(final Callback clickThrough, final Context context) {
		this.clickThrough = clickThrough;
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {
		// The callback is given the stored context, not the clicked view.
		clickThrough.call(context);
	}
}
