package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service SDK's banner view (see README, Stand-ins): loading shows a plain
 * placeholder ad for the ad unit it is given and reports it loaded, or reports a failure when it has
 * no ad unit. A unit id that ends in ".mp4" is a video ad: tapping it tells the listener to play it.
 */
public class MoPubView extends FrameLayout {

	/**
	 * What the banner tells its owner.
	 */
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView view);

		void onBannerFailed(MoPubView view, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView view);

		void onBannerExpanded(MoPubView view);

		void onBannerCollapsed(MoPubView view);

		void onClosePostitialSession(MoPubView view);

		void onVideoPlayed(String url);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private BannerAdListener listener;
	private boolean autorefresh = true;
	private boolean postitial;
	private boolean impressionTracked;

	public MoPubView(final Context context) {
		super(context);
	}

	public void setAdUnitId(final String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAutorefreshEnabled(final boolean enabled) {
		this.autorefresh = enabled;
	}

	public void setPostitial(final boolean postitial) {
		this.postitial = postitial;
	}

	public void setBannerAdListener(final BannerAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds the ad and reports on the main thread.
	 */
	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.length() == 0) {
					if (listener != null) listener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
					return;
				}
				removeAllViews();
				final TextView ad = new TextView(getContext());
				ad.setText(isVideo() ? "Video ad " + adUnitId : "Ad " + adUnitId);
				ad.setTextColor(Color.BLACK);
				ad.setBackgroundColor(Color.rgb(255, 204, 0));
				ad.setGravity(Gravity.CENTER);
				ad.setMinHeight(150);
				ad.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final android.view.View v) {
						if (listener == null) return;
						if (isVideo()) listener.onVideoPlayed(adUnitId);
						else listener.onBannerClicked(MoPubView.this);
					}
				});
				addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				if (listener != null) listener.onBannerLoaded(MoPubView.this);
			}
		});
	}

	private boolean isVideo() {
		return adUnitId.toLowerCase().endsWith(".mp4");
	}

	public String getResponseString() {
		return adUnitId == null ? null : "ad:" + adUnitId;
	}

	public String getClickthroughUrl() {
		return null;
	}

	public boolean getIsHtmlBannerWebView() {
		return false;
	}

	public void trackNativeImpression() {
		impressionTracked = true;
	}
}
