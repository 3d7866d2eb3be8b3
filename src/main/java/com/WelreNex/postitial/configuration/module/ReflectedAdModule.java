package com.WelreNex.postitial.configuration.module;

import android.content.Context;
import android.os.Handler;

import com.WelreNex.mopub.sdk.AdActivityController;
import com.WelreNex.mopub.sdk.AdRenderer;
import com.WelreNex.mopub.sdk.Callback;
import com.WelreNex.mopub.sdk.DisplayRegistryHolder;
import com.WelreNex.mopub.sdk.LoaderProvider;
import com.WelreNex.mopub.sdk.Logger;
import com.WelreNex.mopub.sdk.ModuleConfig;
import com.WelreNex.mopub.sdk.PostitialAdManager;
import com.WelreNex.mopub.sdk.ProxyAdLoader;
import com.WelreNex.mopub.sdk.ResolverProvider;

import java.util.Set;

/**
 * Ad module whose display sets all come from the PostitialAdManager that is created in
 * createAdService.
 */
public class ReflectedAdModule extends AdActivityController {

	/**
	 * Null until createAdService runs; each getter below throws NullPointerException before then.
	 */
	private DisplayRegistryHolder registry;

	private static final Logger logger = new Logger();

	@Override
	protected final AdRenderer createAdService(final Context con, final Handler handler, final LoaderProvider registryProvider, final ResolverProvider resolverProvider,
			final Callback hideCallback, final Callback showCallback, final Callback closeCallback, final LoaderProvider sessionProvider) {

		// The registry is assigned only here, so every getter below assumes that createAdService
		// has already run.
		registry = new PostitialAdManager(con, hideCallback, showCallback, closeCallback, handler);
		// The loader and the getters below share this one registry, so they see the same handler
		// sets.
		return new ProxyAdLoader(con, registryProvider, resolverProvider, sessionProvider, registry);
	}

	public ReflectedAdModule(final Context con, final ModuleConfig config) {
		super(con, config);
	}

	/**
	 * Display controllers come from the registry's secondary handlers; display factories come from
	 * its primary ones.
	 */
	@Override
	public Set createDisplayControllers() {

		return registry.getSecondaryHandlers();
	}

	@Override
	public Set createDisplayFactories() {

		return registry.getPrimaryHandlers();
	}

	@Override
	public boolean isBackOverriden() {

		// The back override follows the registry's readiness.
		return registry.isReady();
	}

	/**
	 * Viewing controllers come from the cleanup handlers; the viewing display factory comes from
	 * the request handlers.
	 */
	@Override
	public Set getAdViewingControllers() {

		return registry.getCleanupHandlers();
	}

	@Override
	public Set getAdViewingDisplayFactory() {

		return registry.getRequestHandlers();
	}
}
