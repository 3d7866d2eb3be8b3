package com.WelreNex.webview;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that swallows every Throwable thrown while handling a message, so a failure never
 * reaches the looper.
 */
public class SafeHandler extends Handler {

	private static final LogTag logger = new LogTag();

	@Override
	public void handleMessage(final Message msg) {
		try {
			super.handleMessage(msg);
		}
		catch (final Throwable e) {
			// any failure while handling a message is swallowed
		}
	}

}
