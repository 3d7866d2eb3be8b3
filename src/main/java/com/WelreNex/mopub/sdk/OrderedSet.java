package com.WelreNex.mopub.sdk;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Set that iterates in insertion order, so handlers and displays keep the order they were added in.
 */
public class OrderedSet extends LinkedHashSet {

	public OrderedSet() {
		super();
	}

	/**
	 * Copies the items in the order the given collection iterates them.
	 */
	public OrderedSet(final Collection items) {
		super(items);
	}
}
