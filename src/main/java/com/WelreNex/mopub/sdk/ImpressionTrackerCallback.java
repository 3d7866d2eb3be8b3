/*
 * Tracker handed out with a successful banner AdLoadResult. When called, it records a native
 * impression on the banner and tells the manager whether the ad shown was a static interstitial;
 * its argument is ignored and it returns null.
 */
package com.WelreNex.mopub.sdk;

final class ImpressionTrackerCallback implements Callback
{
	private BannerLoadedRunnable owner;

	ImpressionTrackerCallback(final BannerLoadedRunnable bannerLoadedRunnable)
	{
		this.owner = bannerLoadedRunnable;
	}

	@Override
	public final Object call(final Object object)
	{
		// Interstitial formats always track; other formats track only when the view is not an HTML
		// banner web view.
		if (owner.listener.owner.adType == AdFormat.STATIC_INTERSTITIAL
				|| owner.listener.owner.adType == AdFormat.RICH_MEDIA_INTERSTITIAL)
		{
			PostitialAdManager.log.d("MoPubPostitialAdProvider tracking hit: " + owner.listener.view.getIsHtmlBannerWebView());
			owner.listener.view.trackNativeImpression();
		}
		else
		{
			if (!owner.listener.view.getIsHtmlBannerWebView())
			{
				owner.listener.view.trackNativeImpression();
			}
		}

		// The flag is written on every call, set to false for every other format, so a value from
		// an earlier ad does not carry over.
		if (owner.listener.owner.adType == AdFormat.STATIC_INTERSTITIAL)
		{
			owner.listener.owner.owner.setStaticInterstitial(true);
		}
		else
		{
			owner.listener.owner.owner.setStaticInterstitial(false);
		}

		return null;
	}
}
