package com.WelreNex.mopub.sdk;

import android.view.ViewGroup;

import java.util.Set;

/**
 * Builds the ads of each format for the loader and supplies the handler sets of a module.
 */
public interface DisplayRegistryHolder {
	Set getPrimaryHandlers();

	Set getSecondaryHandlers();

	Set getRequestHandlers();

	Set getCleanupHandlers();

	boolean isReady();

	/**
	 * BaseAdProvider passes this call straight on to showAd.
	 */
	void loadAd(AdFormat type, String slotId, ViewGroup parent, Callback callback);
}
