/*
 * Config update runner that schedules a delayed retry after a failed run, but only while the
 * device reports a connected active network. onFinish first calls the base method, which is empty
 * in UpdateConfigRunner, then checks connectivity and hands a DelayedConfigRetry to the retry
 * executor.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Queue;
import java.util.concurrent.Executor;

final class ConfigUpdateOnlineJob extends UpdateConfigRunner
{
	final ConfigJobFactory owner;
	private Context context;
	private Executor executor;

	ConfigUpdateOnlineJob(final ConfigJobFactory owner, final Executor executor, final Queue queue, final String appId,
			final ServiceDAO client, final AdConfig config, final ConfigSettings settings, final Callback cb, final Context context, final Executor retryExecutor)
	{
		super(executor, queue, appId, client, config, settings, cb);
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
		// getActiveNetworkInfo can return null when no network is active, so the null check must
		// come before isConnected.
		final NetworkInfo info = cm.getActiveNetworkInfo();

		// Failures while offline schedule nothing here, and successful runs never schedule a
		// retry.
		if (hasFailed() && info != null && info.isConnected())
		{
			executor.execute(new DelayedConfigRetry(this));
		}
	}
}
