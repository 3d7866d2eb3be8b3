/*
 * Handles the MoPubView callbacks for one banner request built by AdSlotLoader. A successful load
 * posts BannerLoadedRunnable to the manager's handler, and a failure reports an AdLoadResult with
 * both flags false. A click swaps the layout for a loading view and schedules the close. A played
 * video shows a progress view and passes the URL to VideoCacheWriter on the manager's
 * single-thread executor.
 */
package com.WelreNex.mopub.sdk;

import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

final class BannerListener implements MoPubView.BannerAdListener {
	final AdSlotLoader owner;
	final RelativeLayout layout;
	final int widthDp;
	final MoPubView view;

	BannerListener(final AdSlotLoader owner, final int widthDp,
			final RelativeLayout layout, final MoPubView banner) {
		super();
		this.owner = owner;
		this.widthDp = widthDp;
		this.layout = layout;
		this.view = banner;
	}

	@Override
	public final void onBannerClicked(final MoPubView view) {
		PostitialAdManager.log.d("<AdOverlayHost><M>, onBannerClicked");

		// Passes skippable as true, and hides the banner's layout by swapping it out of the
		// container.
		PostitialAdManager.swapInLayoutAndClose(owner.owner, owner.container, layout, true);

	}

	@Override
	public final void onBannerCollapsed(final MoPubView view)
	{
		PostitialAdManager.log.d("<AdOverlayHost><M>, onBannerCollapsed");
	}

	@Override
	public final void onBannerExpanded(final MoPubView view)
	{
		PostitialAdManager.log.d("<AdOverlayHost><M>, onBannerExpanded");
	}

	@Override
	public final void onBannerFailed(final MoPubView view, final MoPubErrorCode errorCode)
	{
		// The error code is ignored; the caller gets the same result as for a missing slot id.
		owner.listener.call(new AdLoadResult(false, false, null));
	}

	@Override
	public final void onBannerLoaded(final MoPubView view)
	{
		PostitialAdManager.log.d("<AdOverlayHost><M>, onBannerLoaded");

		// The resize and the success callback run as a posted task on the manager's handler, not
		// inside this callback.
		owner.owner.getHandler().post(new BannerLoadedRunnable(this, view));
	}

	@Override
	public final void onClosePostitialSession(final MoPubView view)
	{
		PostitialAdManager.log.d("<AdOverlayHost><M>, onClosePostitialSession");

		// Ends the session by calling the manager's close callback with null.
		owner.owner.getCloseCallback().call(null);
	}

	@Override
	public final void onVideoPlayed(final String url)
	{
		PostitialAdManager.log.d("onVideoPlayed");

		// The progress view is added over the ad before the download starts, and VideoCacheWriter
		// receives it.
		final RelativeLayout progressBar = (RelativeLayout) new LoadingViewFactory(owner.owner.getContext()).createView();
		layout.addView(progressBar);

		// The single-thread executor runs downloads one at a time, off the handler thread.
		owner.owner.sequentialExecutor.execute(new VideoCacheWriter(this, url, progressBar));
	}
}
