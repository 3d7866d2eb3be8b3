package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stands between the module's ad service and the screen: it asks for an ad, tells whether the one
 * asked for is ready, and hands it to a layout when it is shown.
 */
final class AdSurfaceController {
	final AdActivityController host;
	final AdRenderer service;
	final Context context;
	final ImageButton closeButton;
	private final Handler handler;
	private volatile int requestId;
	volatile int shownId = -1;

	AdSurfaceController(final AdActivityController host, final AdRenderer service, final Context context,
			final ImageButton closeButton, final Handler handler) {
		this.host = host;
		this.service = service;
		this.context = context;
		this.closeButton = closeButton;
		this.handler = handler;
		requestAd();
	}

	/**
	 * Starts a fresh request; its ad loads on the main thread.
	 */
	final void requestAd() {
		requestId = service.reset();
	}

	/**
	 * When the request has finished without a fresh ad (none loaded, or it expired), a new one is
	 * asked for, so that a later exit may find one.
	 */
	final boolean isReady() {
		final boolean ready = service.isCurrent(requestId) && service.isReady();
		if (!ready && service.canRequest(requestId))
			requestAd();
		return ready;
	}

	/**
	 * Marks the ad shown, moves its container into the layout and clears the service, which runs the
	 * ad's callback (impression, video start); gives the id of the request shown.
	 */
	final int attach(final ViewGroup layout) {
		final int id = requestId;
		shownId = id;
		service.markReady(id);
		final ViewGroup ad = service.getAdContainer();
		if (ad != null) {
			if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
			layout.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		service.clearAd();
		setCloseVisible(true);
		return id;
	}

	final void setCloseVisible(final boolean visible) {
		closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
