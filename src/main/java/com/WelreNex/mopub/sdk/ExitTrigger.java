package com.WelreNex.mopub.sdk;

/**
 * Immutable trigger joining a Session, a delay in milliseconds and the ExitMode to apply after it.
 */
public final class ExitTrigger {

	public final ExitMode exitMode;
	public final Session target;
	public final int delayMillis;

	public ExitTrigger(Session target, int delayMillis, ExitMode exitMode) {
		this.exitMode = exitMode;
		this.target = target;
		this.delayMillis = delayMillis;
	}
}
