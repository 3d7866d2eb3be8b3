package com.WelreNex.mopub.sdk;

/**
 * Immutable pairing of a Session with a count.
 */
public final class TimedTask {

	public final Session target;
	public final int count;

	public TimedTask(Session target, int count) {
		this.target = target;
		this.count = count;
	}
}
