package com.WelreNex.mopub.sdk;

import android.util.Log;

/**
 * Writes the library's messages under the "Postitial" tag.
 */
public final class Logger {

	public final void d(final String message) {
		// One tag covers every message, so a single logcat filter shows them all.
		Log.d("Postitial", message);
	}

	public final void e(final String message) {
		Log.e("Postitial", message);
	}
}
