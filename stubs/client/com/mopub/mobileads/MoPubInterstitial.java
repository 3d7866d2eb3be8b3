package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad service SDK's interstitial (see README, Stand-ins): an ad unit that is a video
 * URL (http, https or file) gives a VAST video view of it, any other unit a plain placeholder ad;
 * without an ad unit the load fails.
 */
public class MoPubInterstitial {

	/**
	 * What the interstitial tells its owner.
	 */
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);

		void onClosePostitialSession(MoPubInterstitial interstitial);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean postitial;

	public MoPubInterstitial(final Context context, final String adUnitId) {
		this.context = context;
		this.adUnitId = adUnitId;
	}

	public void setPostitial(final boolean postitial) {
		this.postitial = postitial;
	}

	public void setInterstitialAdListener(final InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports on the main thread.
	 */
	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) return;
				if (adUnitId == null || adUnitId.length() == 0)
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
				else
					listener.onInterstitialLoaded(MoPubInterstitial.this);
			}
		});
	}

	/**
	 * The view of the loaded ad.
	 */
	public View showView() {
		final String unit = adUnitId.toLowerCase();
		if (unit.startsWith("http://") || unit.startsWith("https://") || unit.startsWith("file:"))
			return new VastVideoView(context, adUnitId);
		final TextView ad = new TextView(context);
		ad.setText("Interstitial " + adUnitId);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0, 102, 204));
		ad.setGravity(Gravity.CENTER);
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (listener != null) listener.onInterstitialClicked(MoPubInterstitial.this);
			}
		});
		return ad;
	}
}
