package com.WelreNex.postitial;

import android.app.Activity;
import android.content.Intent;

/**
 * Callbacks from the host app's activities that drive when a postitial ad may be shown.
 */
public interface ActivityMonitor {
	/*
	 * LIFE CYCLE
	 */
	void onResumed(Activity activity);

	void onPaused(Activity activity);
	
	/*
	 * ACTIVITIES
	 */
	@Deprecated
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	@Deprecated
	void onStartActivityForResult(Activity activity, Intent intent, int requestCode);
	
	/*
	 * SDK intent
	 */
	void disableFor(long inactivityDelay);

}
