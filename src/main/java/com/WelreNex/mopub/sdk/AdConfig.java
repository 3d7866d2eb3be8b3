package com.WelreNex.mopub.sdk;

/**
 * The configuration that the library reads while it runs: first the stored settings, then what
 * UpdateConfigRunner fetches.
 */
public final class AdConfig {
	public volatile boolean skippable;
	public volatile int delay;
	public volatile int retryIntervalMillis;

	public AdConfig(final ConfigSettings settings) {
		skippable = settings.isSkippable();
		delay = settings.getDelay();
		retryIntervalMillis = settings.getMaxRetries() * 60 * 1000;
	}
}
