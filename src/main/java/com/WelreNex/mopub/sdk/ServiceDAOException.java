package com.WelreNex.mopub.sdk;

/**
 * Raised when the library's server can't be reached or its answer can't be read.
 */
public class ServiceDAOException extends Exception {

	/**
	 * Messages start with the thrower's tag, for example "<ServiceDAO><6>".
	 */
	public ServiceDAOException(final String message) {
		super(message);
	}
}
