/*
 * Builds the persistent queue that drives configuration updates, and wraps it in a
 * ConfigUpdateOnlineJob. Two cache files under "postitial-configuration/" back the queue: a keyed
 * map store holds the entries, and a plain store holds the order list, which is read through a
 * CachedValue with LinkedListProvider as its supplier. getQueue exposes the job, and
 * DelayedConfigRetry reaches back through the queue field to retry it.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public class ConfigJobFactory
{
	/**
	 * Shared with DelayedConfigRetry, which logs through this logger.
	 */
	static final Logger log = new Logger();
	
	final UpdateConfigRunner queue;

	public ConfigJobFactory(
	        final Context context,
	        final Executor baseExecutor, 
	        final String releasePackage, 
	        final ServiceDAO client,
	        final AdConfig config,
	        final ConfigSettings settings,
	        final Callback configCallback)
	{
		super();
		
		// The on-disk names use the spelling "positial"; changing them points the queue at
		// different files, and data already in the old files is no longer read.
		File queueFile = CacheDirectory.getCacheFile(
				"postitial-configuration/" + "positial-config-job-cache", 
				context, 
				Context.MODE_APPEND);

		final FileStore file = StoreFactory.createMapStore(
				queueFile, 
				new ValueSerializer(
						new BaseSerializer()), 
						new KeySerializer(), 
						new StoreOptions());
		
		final File listFile = CacheDirectory.getCacheFile(
				"postitial-configuration/" + "positial-config-list-cache", 
				context, 
				Context.MODE_APPEND);

		final FileStore list = 
				StoreFactory.createStore(
						listFile, 
						new ValueSerializer(
								new BaseSerializer()), 
								new StoreOptions());
		
		final Provider supplier = 
				new LinkedListProvider(this);

		// The order list is read from the list store through StoredValueLoader, and the supplier
		// provides a new LinkedList.
		final CachedValue order = 
				new CachedValue(
						new StoredValueLoader(
								list, 
								supplier));
		
		final PersistentQueue source = new PersistentQueue(order, file);
		
		// baseExecutor is passed twice: once as the runner's executor and once for the delayed
		// retry, so a two-minute retry sleep occupies a thread of the same executor.
		queue = new ConfigUpdateOnlineJob(this, baseExecutor, source, releasePackage, client, config, settings, configCallback, context, baseExecutor);
	}

	public final UpdateConfigRunner getQueue()
	{
		return queue;
	}
}
