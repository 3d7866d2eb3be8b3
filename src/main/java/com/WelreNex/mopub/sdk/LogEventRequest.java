package com.WelreNex.mopub.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable request carrying a priority, tag, count and a list of events. The constructor
 * copies the caller's list into a private list after rejecting a null list or one that contains
 * null.
 */
public final class LogEventRequest implements Serializable {
	private static final long serialVersionUID = 7823735927107912282L;

	private final int priority;
	private final String tag;
	private final int count;
	
	/**
	 * Owned list; it is filled only in the constructor and is never handed out directly.
	 */
	private final List events = new ArrayList();

	public LogEventRequest(List list, int priority, String tag, int count) {
		this.priority = priority;
		this.tag = tag;
		this.count = count;

		if (list == null) {
			throw new NullPointerException("<LogEventRequest><3>, Events cannot be null");
		}

		if (list.contains(null))
			throw new NullPointerException("<LogEventRequest><4>, Events cannot contain null");
		
		// Copying means later changes to the caller's list don't affect this request.
		events.addAll(list);
	}

	public final int getPriority() {
		return priority;
	}

	public final String getTag() {
		return tag;
	}

	public final int getCount() {
		return count;
	}

	/**
	 * Returns a new copy on each call, so callers can't alter the stored events.
	 */
	public final List getEvents() {
		return new ArrayList(events);
	}
}
