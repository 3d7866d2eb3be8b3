/*
 * Holds the data for one queued job: the Session payload, its creation time, its priority and its
 * attempt count. Every field is final and set only in the constructor, and there are no setters.
 * Java serialization of an instance fails if the Session payload is not itself serializable.
 */
package com.WelreNex.mopub.sdk;

import java.io.Serializable;

public final class ScheduledJobRecord implements Serializable {

	private static final long serialVersionUID = 4182295053944077565L;
	private final int priority;
	private final Session payload;
	private final long createdAt;
	private final int attempts;

	/**
	 * The parameter order (payload, createdAt, priority, attempts) differs from the field order,
	 * and swapping the two int arguments still compiles.
	 */
	public ScheduledJobRecord(final Session payload, final long createdAt, final int priority, final int attempts) {
		this.priority = priority;
		this.payload = payload;
		this.createdAt = createdAt;
		this.attempts = attempts;
	}

	public final int getAttempts() {
		return attempts;
	}

	public final long getCreatedAt() {
		return createdAt;
	}

	public final Session getPayload() {
		return payload;
	}

	public final int getPriority() {
		return priority;
	}
}
