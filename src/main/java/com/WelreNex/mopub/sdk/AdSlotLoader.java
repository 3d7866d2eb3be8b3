/*
 * Runs on the manager's handler after showAd posts it, and turns one ad request into a view. It
 * looks up the ad unit id for the requested format in the "TYPE=id;..." slot string and wraps a
 * MoPub view in a RelativeLayout inside the caller's container, then starts the load. Banner-like
 * formats use a MoPubView with a BannerListener, and VIDEO uses a MoPubInterstitial with an
 * InterstitialListener. A missing id or an unhandled format reports an AdLoadResult with both
 * flags false and no tracker.
 */
package com.WelreNex.mopub.sdk;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.Map;

final class AdSlotLoader implements Runnable {
	/**
	 * The listeners read owner, container, listener and adType back through this object, so these
	 * fields are shared state for the whole request.
	 */
	private String slotId;
	final AdFormat adType;
	final Callback listener;
	final PostitialAdManager owner;
	final ViewGroup container;

	AdSlotLoader(final PostitialAdManager owner, final String slotId, final AdFormat adType,
			final Callback listener, final ViewGroup container) {
		this.owner = owner;
		this.slotId = slotId;
		this.adType = adType;
		this.listener = listener;
		this.container = container;
	}

	@Override
	public final void run()
	{
		// slotId must be non-null because parseSlotIds calls split on it; e.g. "STATIC_BANNER=abc"
		// with adType STATIC_BANNER gives "abc", while "STATIC_BANNER=" gives an empty string,
		// which is not null and still goes on to load.
		final Map slotIdMap = PostitialAdManager.parseSlotIds(slotId);

		final String adUnitId = (String) slotIdMap.get(adType.toString());

		if (adUnitId == null)
		{
			PostitialAdManager.log.d("slotID was null for " + adType);

			listener.call(new AdLoadResult(false, false, null));
		}
		else
		{
			PostitialAdManager.log.d("ad type " + adType.toString());

			// Med rects get 300 and every other format, including RICH_MEDIA_GENERIC and VIDEO
			// through default, gets 320; the width is used only after the banner loads, by
			// BannerLoadedRunnable.
			int widthDp;
			switch (adType)
			{
			case RICH_MEDIA_MED_RECT:

				widthDp = 300;
				break;
			case STATIC_MED_RECT:

				widthDp = 300;
				break;

			case STATIC_BANNER:

				widthDp = 320;
				break;
			case STATIC_INTERSTITIAL:

				widthDp = 320;
				break;
			case RICH_MEDIA_BANNER:

				widthDp = 320;
				break;
			case RICH_MEDIA_INTERSTITIAL:

				widthDp = 320;
				break;
			default:

				widthDp = 320;
				break;
			}

			// Seven formats take the banner path; VIDEO goes to the interstitial branch and
			// anything else fails at once.
			if (adType == AdFormat.STATIC_MED_RECT
					|| adType == AdFormat.STATIC_BANNER
					|| adType == AdFormat.RICH_MEDIA_GENERIC
					|| adType == AdFormat.RICH_MEDIA_BANNER
					|| adType == AdFormat.RICH_MEDIA_MED_RECT
					|| adType == AdFormat.STATIC_INTERSTITIAL
					|| adType == AdFormat.RICH_MEDIA_INTERSTITIAL)
			{
				// main layout for fullscreen banners
				final RelativeLayout layout = new RelativeLayout(owner.getContext());
				// The banner starts at wrap-content and centered; it gets its real width only once
				// it has loaded.
				final LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);

				final MoPubView banner = new MoPubView(owner.getContext());
				banner.setAdUnitId(adUnitId);

				// With autorefresh off, the view does not load another ad on its own after the
				// first one.
				banner.setAutorefreshEnabled(false);

				banner.setPostitial(true);

				// These fill-parent params are applied to the wrapper layout inside the container,
				// not to the banner.
				final LayoutParams bannerViewParams = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				// Above API 10 the wrapper gets a 25dp top margin; on older versions it starts at
				// the container's top edge.
				if (Build.VERSION.SDK_INT > 10)
				{
					bannerViewParams.setMargins(0, AdSetRegistry.dipToPx(
							owner.getContext().getResources(), 25), 0, 0);
				}

				layout.addView(banner, params);
				
				container.addView(layout, bannerViewParams);

				// The listener is set before loadAd so it is in place when the load callbacks
				// arrive.
				banner.setBannerAdListener(new BannerListener(this,
						widthDp, layout, banner));
				banner.loadAd();
			}
			else if (adType == AdFormat.VIDEO)
			{
				// The interstitial is never added to the layout; the empty layout and both param
				// sets are handed to InterstitialListener.
				final MoPubInterstitial banner = new MoPubInterstitial(owner.getContext(),
						adUnitId);

				banner.setPostitial(true);
				PostitialAdManager.log.d(adType + " slotID = " + adUnitId);

				final LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);

				final LayoutParams bannerViewParams = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// Unlike the banner path, the wrapper's params here are also centered in the
				// container.
				bannerViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				final RelativeLayout layout = new RelativeLayout(owner.getContext());

				if (Build.VERSION.SDK_INT > 10)
				{
					bannerViewParams.setMargins(0, AdSetRegistry.dipToPx(owner
							.getContext().getResources(), 25), 0, 0);
				}

				container.addView(layout, bannerViewParams);

				PostitialAdManager.log.d("<AdOverlayHost><5>, setInterstitialAdListener");

				banner.setInterstitialAdListener(
						new InterstitialListener(this,
								layout, params, bannerViewParams
								));

				banner.load();
			}
			else
			{
				// Reached for formats outside the banner list and VIDEO, with the same failure
				// result as a missing id.
				listener.call(new AdLoadResult(false, false, null));
			}
		}
	}
}
