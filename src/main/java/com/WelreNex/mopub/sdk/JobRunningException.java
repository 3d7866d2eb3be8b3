package com.WelreNex.mopub.sdk;

/**
 * Raised by a queued job that failed; the job stays queued.
 */
public final class JobRunningException extends Exception {

	/**
	 * It carries only a message, with no cause.
	 */
	public JobRunningException(final String message) {
		super(message);
	}
}
