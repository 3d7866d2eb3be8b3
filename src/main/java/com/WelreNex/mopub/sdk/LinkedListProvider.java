/*
 * Returns a new empty LinkedList on every provide call, as the order list supplier for
 * ConfigJobFactory; the factory argument is not used.
 */
package com.WelreNex.mopub.sdk;

import java.util.LinkedList;

final class LinkedListProvider implements Provider
{
	LinkedListProvider(final ConfigJobFactory factory)
	{
		super();
	}

	@Override
	public final Object provide()
	{
		return new LinkedList();
	}
}
