package com.WelreNex.mopub.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live settings of an ad module: the slot string ("FORMAT=id;FORMAT=id"), the format ids to try
 * in order, how long an ad stays fresh, the delay before an ad shows after the user leaves, and
 * whether ads are enabled. It is the module's settings provider and makes its sessions.
 */
public final class ModuleSettings extends BaseProvider {
	private volatile String adUnitId;
	private volatile List<Integer> formatIds = new ArrayList<Integer>(Arrays.asList(
			AdFormat.STATIC_INTERSTITIAL.ordinal(), AdFormat.RICH_MEDIA_INTERSTITIAL.ordinal(), AdFormat.VIDEO.ordinal(),
			AdFormat.STATIC_MED_RECT.ordinal(), AdFormat.RICH_MEDIA_MED_RECT.ordinal(), AdFormat.STATIC_BANNER.ordinal(),
			AdFormat.RICH_MEDIA_BANNER.ordinal(), AdFormat.RICH_MEDIA_GENERIC.ordinal()));
	private volatile int expirySeconds = 300;
	private volatile int delayMillis = 500;
	private volatile boolean enabled = true;

	@Override
	public final Object provide() {
		return this;
	}

	/**
	 * The settings themselves, as the module descriptor reads them.
	 */
	@Override
	public final ModuleSettings get() {
		return this;
	}

	/**
	 * A session for the module of the given one, with the current expiry.
	 */
	public final Session create(final Session config) {
		return new Session(config.a(), expirySeconds);
	}

	public final String getAdUnitId() {
		return adUnitId;
	}

	public final void setAdUnitId(final String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * A copy, since the loader consumes the list it is given.
	 */
	public final List<Integer> getFormatIds() {
		return new ArrayList<Integer>(formatIds);
	}

	public final void setFormatIds(final List<Integer> formatIds) {
		this.formatIds = new ArrayList<Integer>(formatIds);
	}

	public final int getExpirySeconds() {
		return expirySeconds;
	}

	public final void setExpirySeconds(final int expirySeconds) {
		this.expirySeconds = expirySeconds;
	}

	public final int getDelayMillis() {
		return delayMillis;
	}

	public final void setDelayMillis(final int delayMillis) {
		this.delayMillis = delayMillis;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
}
