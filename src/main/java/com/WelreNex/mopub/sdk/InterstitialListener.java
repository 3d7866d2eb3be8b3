/*
 * Receives MoPubInterstitial events for one AdSlotLoader and reports results through that loader's
 * listener. A loaded view that is not a video goes straight into the container, and the result is
 * reported at once. A VastVideoView is instead handed to VastVideoCacheWriter on the manager's
 * sequential executor, and that path reports later. A failure reports an AdLoadResult with both
 * flags false. A click swaps the layout in and closes. Closing the session calls the click
 * tracker.
 */
package com.WelreNex.mopub.sdk;

import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.VastVideoView;

final class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
	final AdSlotLoader owner;
	private RelativeLayout container;
	private RelativeLayout.LayoutParams collapsedParams;
	private RelativeLayout.LayoutParams expandedParams;

	/** @category constructor */
	InterstitialListener(final AdSlotLoader parent, final RelativeLayout layout, final RelativeLayout.LayoutParams collapsed, final RelativeLayout.LayoutParams expanded) {
		owner = parent;
		container = layout;
		collapsedParams = collapsed;
		expandedParams = expanded;
	}

	/** @category override InterstitialAdListener */
	@Override
	public final void onClosePostitialSession(final MoPubInterstitial interstitial) {
		owner.owner.getClickTracker().call(null);
	}

	/** @category override InterstitialAdListener */
	@Override
	public final void onInterstitialClicked(final MoPubInterstitial interstitial) {
		PostitialAdManager.swapInLayoutAndClose(owner.owner, owner.container, container, true);
	}

	/** @category override InterstitialAdListener */
	@Override
	public final void onInterstitialDismissed(final MoPubInterstitial interstitial) {}

	/** @category override InterstitialAdListener */
	@Override
	public final void onInterstitialFailed(final MoPubInterstitial interstitial, final MoPubErrorCode errorCode) {
		owner.listener.call(new AdLoadResult(false, false, null));
	}

	/** @category override InterstitialAdListener */
	@Override
	public final void onInterstitialLoaded(final MoPubInterstitial interstitial) {
		final View nextView = interstitial.showView();
		// A video is downloaded before it is shown. Its AdLoadResult comes from VideoCacheReady on
		// success, or from VastVideoCacheWriter on error, not from here.
		if (nextView instanceof VastVideoView) {
			final VastVideoView videoView = (VastVideoView) nextView;
			owner.owner.sequentialExecutor.execute(new VastVideoCacheWriter(this, videoView));
		} else {
			// Clearing the container first keeps exactly one ad view in it. The view takes the
			// collapsed params inside the container, and the container itself is resized with the
			// expanded params inside the loader's container.
			container.removeAllViews();
			container.addView(nextView, collapsedParams);
			nextView.bringToFront();
			owner.container.updateViewLayout(container, expandedParams);
			owner.listener.call(new AdLoadResult(true, false, null));
		}
	}

	/** @category override InterstitialAdListener */
	@Override
	public final void onInterstitialShown(final MoPubInterstitial interstitial) {}
}
