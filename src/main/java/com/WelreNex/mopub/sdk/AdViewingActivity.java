package com.WelreNex.mopub.sdk;

import java.util.Set;

/**
 * Ad activity that shows an ad: its controllers are the viewing controllers of the configuration.
 */
public abstract class AdViewingActivity extends BaseAdActivity {

	protected abstract Set getViewingControllers();

	/**
	 * The viewing controllers are the ones opened with the displays and closed in onDestroy.
	 */
	@Override
	protected Set getClosingControllers() {
		return getViewingControllers();
	}
}
