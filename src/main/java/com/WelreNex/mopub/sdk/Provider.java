package com.WelreNex.mopub.sdk;

/**
 * Hands out an object on request, made new or shared as the implementation decides.
 */
public interface Provider {
	/**
	 * Failures come out as DisplayException; each caller decides how to handle them.
	 */
	Object provide() throws DisplayException;
}
