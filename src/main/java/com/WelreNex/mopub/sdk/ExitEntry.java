package com.WelreNex.mopub.sdk;

/**
 * Immutable pairing of a Session with the ExitMode to apply.
 */
public final class ExitEntry {

	public final ExitMode exitMode;
	public final Session target;

	public ExitEntry(Session target, ExitMode exitTransition) {
		this.exitMode = exitTransition;
		this.target = target;
	}
}
