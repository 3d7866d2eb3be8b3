package com.WelreNex.mopub.sdk;

import android.app.Activity;

/**
 * A display factory that builds its display from the activity as a plain object.
 */
public abstract class ActivityProcessor implements DisplayFactory {

	@Override
	public final Object create(final Activity activity) throws DisplayException {
		return createController(activity);
	}

	public abstract Object createController(Object activity);
}
