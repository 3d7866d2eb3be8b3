/*
 * Immutable pairing of a Session with a delay in milliseconds.
 */
package com.WelreNex.mopub.sdk;

public final class DelayedTask {

	public final Session target;
	public final int delayMillis;

	public DelayedTask(Session target, int delayMillis) {
		this.target = target;
		this.delayMillis = delayMillis;
	}
}
