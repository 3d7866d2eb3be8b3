/*
 * Runs on the manager's handler after a banner loads. It logs the response, resizes the banner to
 * its format width, and reports success together with an ImpressionTrackerCallback that the caller
 * invokes later.
 */
package com.WelreNex.mopub.sdk;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.mopub.mobileads.MoPubView;

final class BannerLoadedRunnable implements Runnable
{
	private MoPubView view;
	final BannerListener listener;

	BannerLoadedRunnable(final BannerListener listener, final MoPubView view)
	{
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void run()
	{
		PostitialAdManager.log.d("response string = " + view.getResponseString());

		PostitialAdManager.log.d("clickthrough URL = " + view.getClickthroughUrl());

		PostitialAdManager.log.d("getID = " + view.getId());

		// Converts widthDp to pixels, e.g. 300dp for a med rect, and keeps the height at
		// wrap-content.
		final LayoutParams params = new LayoutParams(
				AdSetRegistry.dipToPx(listener.owner.owner.getContext()
						.getResources(), listener.widthDp),
						LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Replaces the wrap-content params that AdSlotLoader set when it added the banner.
		listener.layout.updateViewLayout(listener.view, params);

		listener.owner.listener.call(new AdLoadResult(true, false, new ImpressionTrackerCallback(this)));
	}
}
