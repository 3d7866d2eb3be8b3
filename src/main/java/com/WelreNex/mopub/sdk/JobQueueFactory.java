/*
 * Builds the persistent queue that drives log-timeout jobs, and wraps it in a ConnectivityRetryJob
 * that retries after a failure while online. The queue's entries live in a keyed map store, and
 * their order lives in a list read through a CachedValue with LinkedListSupplier as its supplier.
 * getQueue exposes the job, and DelayedRetryRunnable calls retry on it through the queue field.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public class JobQueueFactory
{
	/**
	 * Shared with DelayedRetryRunnable, which logs through it.
	 */
	static final Logger log = new Logger();
	
	final LogTimeoutRunner queue;

	public JobQueueFactory(
	        final Context context,
	        final Executor baseExecutor, 
	        final String releasePackage, 
	        final ServiceDAO client,
	        final ConfigSettings settings)
	{
		super();

		// The entry map and the list live in separate files under the same cache folder.
		File queueFile = CacheDirectory.getCacheFile(
				"postitial-configuration/" + "positial-log-timeout-job-cache", 
				context, 
				Context.MODE_APPEND);

		final FileStore file =  StoreFactory.createMapStore(
				queueFile, 
				new ValueSerializer(
						new BaseSerializer()), 
						new KeySerializer(), 
						new StoreOptions());
		
		final File listFile = CacheDirectory.getCacheFile(
				"postitial-configuration/" + "positial-log-timeout-list-cache", 
				context, 
				Context.MODE_APPEND);

		final FileStore list = 
				StoreFactory.createStore(
						listFile, 
						new ValueSerializer(
								new BaseSerializer()), 
								new StoreOptions());
		
		// Supplies a new LinkedList for the order list; the factory argument is not kept.
		final Provider supplier = 
				new LinkedListSupplier(this);

		final CachedValue order = 
				new CachedValue(
						new StoredValueLoader(
								list, 
								supplier));

		final PersistentQueue source = new PersistentQueue(order, file);

		// The same baseExecutor runs both the queue and the two-minute delayed retry.
		queue = new ConnectivityRetryJob(this, baseExecutor, source, releasePackage, client, settings, context, baseExecutor);
	}

	/**
	 * The field's type is LogTimeoutRunner, but callers see it only as a QueuedJobRunner.
	 */
	public final QueuedJobRunner getQueue()
	{
		return queue;
	}
}
