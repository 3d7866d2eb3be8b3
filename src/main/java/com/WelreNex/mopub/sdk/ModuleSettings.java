package com.WelreNex.mopub.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The live settings of an ad module, read from the stored configuration: the slot string
 * ("FORMAT=id;FORMAT=id"), the format ids to try in order (full-screen formats first, only those
 * the configuration's tags enable), the delay before an ad shows after the user leaves, and whether
 * ads are enabled. It is the module's settings provider and makes its sessions.
 */
public final class ModuleSettings extends BaseProvider {
	/**
	 * Formats are tried in this order: the interstitials and video first, then medium rectangles,
	 * banners, and last the generic format.
	 */
	private static final AdFormat[] ORDER = { AdFormat.STATIC_INTERSTITIAL, AdFormat.RICH_MEDIA_INTERSTITIAL, AdFormat.VIDEO,
			AdFormat.STATIC_MED_RECT, AdFormat.RICH_MEDIA_MED_RECT, AdFormat.STATIC_BANNER, AdFormat.RICH_MEDIA_BANNER,
			AdFormat.RICH_MEDIA_GENERIC };
	private static final int EXPIRY_SECONDS = 300;

	private final ConfigSettings config;
	private final AdConfig adConfig;

	public ModuleSettings(final ConfigSettings config, final AdConfig adConfig) {
		this.config = config;
		this.adConfig = adConfig;
	}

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
	 * A session for the module of the given one, with the expiry of its ads.
	 */
	public final Session create(final Session session) {
		// Only the module class name comes from the given session; the expiry is always 300
		// seconds.
		return new Session(session.getModuleClassName(), EXPIRY_SECONDS);
	}

	public final String getAdUnitId() {
		return config.getAdUnitId();
	}

	/**
	 * A new list each time, since the loader consumes the list it is given.
	 */
	public final List<Integer> getFormatIds() {
		final Set tags = config.getEnabledTags();
		final List<Integer> ids = new ArrayList<Integer>();
		for (final AdFormat format : ORDER)
			if (tags.isEmpty() || tags.contains(format.toString()))
				ids.add(Integer.valueOf(format.ordinal()));
		return ids;
	}

	public final int getDelayMillis() {
		// This converts seconds to milliseconds: a delay of 5 gives 5000.
		return adConfig.delay * 1000;
	}

	public final boolean isEnabled() {
		return config.isEnabled();
	}
}
