/*
 * Log-timeout runner that, after each run, schedules a delayed retry when the run failed and the
 * device reports a connected active network. onFinish calls the base method first, then asks
 * ConnectivityManager, and hands a DelayedRetryRunnable to the retry executor.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Queue;
import java.util.concurrent.Executor;

final class ConnectivityRetryJob extends LogTimeoutRunner
{
	final JobQueueFactory owner;
	private Context context;
	private Executor executor;

	ConnectivityRetryJob(final JobQueueFactory owner, final Executor executor, final Queue queue, final String version,
			final ServiceDAO client, final ConfigSettings configSettings, final Context context, final Executor retryExecutor)
	{
		super(executor, queue, version, client, configSettings);
		this.owner = owner;
		this.context = context;
		this.executor = retryExecutor;
	}

	@Override
	protected final void onFinish()
	{
		super.onFinish();

		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null NetworkInfo means no active network, so it is checked before isConnected.
		final NetworkInfo info = cm.getActiveNetworkInfo();

		// When the run succeeded, or the device is offline, no retry is queued.
		if (hasFailed() && info != null && info.isConnected()) {
			executor.execute(new DelayedRetryRunnable(this));
		}

	}

}
