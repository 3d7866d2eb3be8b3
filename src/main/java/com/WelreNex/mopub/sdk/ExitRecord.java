package com.WelreNex.mopub.sdk;

/**
 * Immutable record joining a Session with an ExitMode, both set once.
 */
public final class ExitRecord {

	public final ExitMode exitMode;
	public final Session target;

	public ExitRecord(Session target, ExitMode exitTransition) {
		this.exitMode = exitTransition;
		this.target = target;
	}
}
