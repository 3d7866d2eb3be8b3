package com.WelreNex.postitial;

import com.WelreNex.mopub.sdk.Callback;
import com.WelreNex.mopub.sdk.ConfigSettings;

import java.util.Set;

/**
 * Stores the ad tags (the enabled formats) that a fetched configuration gives.
 */
final class EnabledTagsCallback implements Callback {
	private final ConfigSettings settings;

	EnabledTagsCallback(final ConfigSettings settings) {
		this.settings = settings;
	}

	@Override
	public final Object call(final Object tags) {
		// The argument must be a Set. Anything else throws ClassCastException here, while null is
		// passed through.
		settings.setEnabledTags((Set) tags);
		return null;
	}
}
