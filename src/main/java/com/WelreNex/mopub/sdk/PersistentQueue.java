package com.WelreNex.mopub.sdk;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A queue that survives a restart: the order of the jobs is a list of ids kept in one store, each
 * job is kept under its id in a map store.
 */
public final class PersistentQueue extends AbstractQueue {

	private final CachedValue order;
	private final FileStore entries;

	public PersistentQueue(final CachedValue order, final FileStore entries) {
		this.order = order;
		this.entries = entries;
	}

	@Override
	public final synchronized boolean offer(final Object job) {
		final LinkedList ids = (LinkedList) order.get();
		// Each id is one more than the last listed id; an empty list starts again at 0. For
		// example, ids [4, 5] give 6.
		final Long id = Long.valueOf(ids.isEmpty() ? 0 : ((Long) ids.getLast()).longValue() + 1);
		// The job is stored before its id is listed, so a listed id always has its job.
		entries.put(id, job);
		ids.addLast(id);
		order.set(ids);
		return true;
	}

	@Override
	public final synchronized Object poll() {
		final LinkedList ids = (LinkedList) order.get();
		if (ids.isEmpty()) {
			return null;
		}
		// The id leaves the order before its job is read and removed, so a listed id still always
		// has its job.
		final Object id = ids.removeFirst();
		order.set(ids);
		final Object job = entries.get(id);
		entries.remove(id);
		return job;
	}

	@Override
	public final synchronized Object peek() {
		final LinkedList ids = (LinkedList) order.get();
		// Gives null on an empty queue and leaves the head queued.
		return ids.isEmpty() ? null : entries.get(ids.getFirst());
	}

	@Override
	public final synchronized int size() {
		return ((LinkedList) order.get()).size();
	}

	@Override
	public final synchronized Iterator iterator() {
		// A snapshot of the jobs at this moment: later offers and polls don't change it, and its
		// iterator can't remove jobs.
		final List jobs = new ArrayList();
		for (final Iterator it = ((LinkedList) order.get()).iterator(); it.hasNext();) {
			jobs.add(entries.get(it.next()));
		}
		return Collections.unmodifiableList(jobs).iterator();
	}
}
