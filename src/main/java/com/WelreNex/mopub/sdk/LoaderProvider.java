package com.WelreNex.mopub.sdk;

/**
 * Gives the current value of a setting or session to the ad loaders.
 */
public interface LoaderProvider {
	/**
	 * A DisplayException means the value isn't available; BaseAdLoader then drops its request.
	 */
	Object get() throws DisplayException;
}
