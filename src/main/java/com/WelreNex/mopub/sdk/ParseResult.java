package com.WelreNex.mopub.sdk;

/**
 * Status, message and info that a parser read from an "r" element of the server's answer.
 */
public final class ParseResult {
	public final String status;
	public final String message;
	public final String info;

	/**
	 * For answers without a message; message is then null.
	 */
	public ParseResult(final String status, final String info) {
		this(status, null, info);
	}

	/**
	 * No field is checked, so any of the three may be null.
	 */
	public ParseResult(final String status, final String message, final String info) {
		this.status = status;
		this.message = message;
		this.info = info;
	}
}
