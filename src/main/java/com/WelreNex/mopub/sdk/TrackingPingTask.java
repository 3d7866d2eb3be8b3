/*
 * Sends one HTTP ping to a tracking URL. Any Exception is caught and only logged at debug level,
 * so it does not propagate to the executor.
 */
package com.WelreNex.mopub.sdk;

import android.util.Log;

import com.mopub.mobileads.util.HttpUtils;

final class TrackingPingTask implements Runnable {
	private String url;

	TrackingPingTask(final String trackingUrl) {
		url = trackingUrl;
	}

	public final void run() {
		try {
			HttpUtils.ping(url);
		} catch (final Exception e) {
			Log.d("MoPub", "Unable to track video impression url: " + url);
		}
	}
}
