package com.WelreNex.mopub.sdk;

/**
 * Checked exception with no fields or constructors of its own.
 */
public final class SdkException extends Exception {
	private static final long serialVersionUID = 8454122288124480462L;
}
