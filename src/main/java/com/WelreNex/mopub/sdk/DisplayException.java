package com.WelreNex.mopub.sdk;

/**
 * Raised when an ad, a module or one of its pieces can't be made or shown.
 */
public class DisplayException extends Exception {

	public DisplayException(final String message) {
		super(message);
	}

	/**
	 * This constructor wraps a lower failure as the cause.
	 */
	public DisplayException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
