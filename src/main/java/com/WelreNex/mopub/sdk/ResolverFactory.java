package com.WelreNex.mopub.sdk;

/**
 * Gives each request the module's current settings.
 */
final class ResolverFactory implements ResolverProvider {
	private final ModuleConfig config;

	ResolverFactory(final AdActivityController owner, final ModuleConfig config) {
		this.config = config;
	}

	@Override
	public final Object get() {
		// Read again on every call, not kept.
		return config.getConfig();
	}
}
