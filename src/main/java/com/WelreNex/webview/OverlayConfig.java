package com.WelreNex.webview;

import android.os.Handler;

/**
 * What one measuring pass of an OverlayLayout needs: the handler that removes the layout, the
 * mapper that gets the measured Dimensions, the orientation provider, and the flag that keeps
 * the pass from running twice.
 */
final class OverlayConfig {
	final Handler handler;
	final Mapper layoutUpdater;
	final ValueProvider orientationProvider;
	/**
	 * volatile, so a write on one thread is seen at once on the others. It starts false.
	 */
	volatile boolean updating;

	OverlayConfig(final Handler handler, final Mapper layoutUpdater, final ValueProvider orientationProvider) {
		this.handler = handler;
		this.layoutUpdater = layoutUpdater;
		this.orientationProvider = orientationProvider;
	}
}
