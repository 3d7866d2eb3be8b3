package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Builds the full-size loading view: a spinner centred on black.
 */
final class LoadingViewFactory {
	private final Context context;

	LoadingViewFactory(final Context context) {
		this.context = context;
	}

	final View createView() {
		final RelativeLayout layout = new RelativeLayout(context);
		// The id lets this loading view be found again later.
		layout.setId(ViewIds.loading);
		layout.setBackgroundColor(Color.BLACK);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The spinner is centred within a layout that fills its RelativeLayout parent.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(new ProgressBar(context), params);
		return layout;
	}
}
