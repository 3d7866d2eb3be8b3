/*
 * Passes each ad load to a DisplayRegistryHolder, which loads the given format into the container
 * and reports back through the callback. clearAd and setLockedOrientation only call the inherited
 * versions; the overrides also make them final. Everything else comes from BaseAdLoader.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.view.ViewGroup;

public final class ProxyAdLoader extends BaseAdLoader { 
	
	private final DisplayRegistryHolder displayRegistry;

	public ProxyAdLoader(final Context context, final LoaderProvider registryProvider,
			final LoaderProvider resolver, final LoaderProvider sessionProvider, 
			final DisplayRegistryHolder registryHolder) {
		super(context, registryProvider, resolver, sessionProvider);
		this.displayRegistry = registryHolder;
	}

	@Override
	public final void clearAd() {
		super.clearAd();
	}
	
	@Override
	protected final void loadAd(final AdFormat id, final String adUnitId,
			final ViewGroup container, final Callback callback) {
		// All four arguments are forwarded unchanged.
		this.displayRegistry.loadAd(id, adUnitId, container, callback);
	}

	@Override
	public final void setLockedOrientation(final int lockedOrientation) {
		super.setLockedOrientation(lockedOrientation);
	}

}
