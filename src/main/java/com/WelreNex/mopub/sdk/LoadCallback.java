package com.WelreNex.mopub.sdk;

import android.view.ViewGroup;

import java.util.List;

/**
 * Receives the outcome of loading one format and forwards it to the loader's result handler,
 * together with what is needed to fall back to the remaining formats.
 */
final class LoadCallback implements Callback {

	final AbstractAdLoader loader;
	final int requestId;
	final AdFormat adType;
	final ViewGroup container;
	final String adUnitId;
	/**
	 * The same list loadNextAd took this format from; the next attempt removes its format from it
	 * in turn.
	 */
	final List<AdFormat> remainingAds;
	

	LoadCallback(
			final AbstractAdLoader loader, 
			final int requestId, 
			final AdFormat adType, 
			final ViewGroup container,
			final String adUnitId, 
			final List<AdFormat> remainingAds) {
		super();
		this.loader = loader;
		this.requestId = requestId;
		this.adType = adType;
		this.container = container;
		this.adUnitId = adUnitId;
		this.remainingAds = remainingAds;
	}

	@Override
	public final Object call(final Object resultObj) {
		// The argument must be an AdLoadResult, or a ClassCastException is thrown here on the
		// caller's thread; all state handling is posted to the result handler.
		final AdLoadResult result = (AdLoadResult) resultObj;
		this.loader.resultHandler.post(new LoadResultTask(this, result));
		return null;
	}

}
