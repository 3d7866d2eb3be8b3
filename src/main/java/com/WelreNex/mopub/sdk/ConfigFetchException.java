package com.WelreNex.mopub.sdk;

/**
 * Raised when the server answers that it holds no configuration for the app; the configuration
 * already stored stays in use.
 */
public final class ConfigFetchException extends ServiceDAOException {

	/**
	 * It carries only a message, with no cause.
	 */
	public ConfigFetchException(final String message) {
		super(message);
	}
}
