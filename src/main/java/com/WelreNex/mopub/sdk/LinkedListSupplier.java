/*
 * Gives JobQueueFactory a new empty LinkedList on each provide call; it ignores the factory it
 * receives.
 */
package com.WelreNex.mopub.sdk;

import java.util.LinkedList;

final class LinkedListSupplier extends BaseProvider
{
	LinkedListSupplier(final JobQueueFactory factory)
	{
		super();
	}

	@Override
	public final Object provide()
	{
		return new LinkedList();
	}
}
