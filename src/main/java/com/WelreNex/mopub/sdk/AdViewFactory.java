package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Builds the ad frame: a black layout with the content area (ViewIds.content) and a close button
 * (ViewIds.closeButton) in its top right corner; as a dialog the content keeps a margin around it.
 */
final class AdViewFactory {
	private final Context context;
	private final boolean dialog;

	AdViewFactory(final Context context) {
		this(context, false);
	}

	AdViewFactory(final Context context, final boolean dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	/**
	 * Each call builds a new frame. The content fills the frame, inset on every side only for a
	 * dialog.
	 */
	final View createView() {
		final RelativeLayout frame = new RelativeLayout(context);
		frame.setBackgroundColor(Color.BLACK);

		final LinearLayout content = new LinearLayout(context);
		content.setId(ViewIds.content);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setFocusable(true);
		content.setFocusableInTouchMode(true);
		final RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (dialog) {
			final int margin = AdSetRegistry.dipToPx(context.getResources(), 16);
			contentParams.setMargins(margin, margin, margin, margin);
		}
		// The content is added before the close button, so the button is drawn on top of it.
		frame.addView(content, contentParams);

		final ImageButton close = new ImageButton(context);
		close.setId(ViewIds.closeButton);
		// The background is transparent so only the label icon shows.
		close.setBackgroundColor(Color.TRANSPARENT);
		close.setImageDrawable(new LabelIcon(Color.DKGRAY, "Close"));
		final RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		frame.addView(close, closeParams);
		return frame;
	}
}
