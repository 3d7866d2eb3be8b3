package com.WelreNex.mopub.sdk;

import android.app.Activity;

/**
 * Makes the display (an event for the controllers) of an ad activity.
 */
public interface DisplayFactory {
	/**
	 * It throws when the display can't be made for this activity.
	 */
	Object create(Activity activity) throws DisplayException;
}
