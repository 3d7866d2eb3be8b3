/*
 * Waits 120000 ms, which is two minutes, on its executor thread and then asks the config queue to
 * retry. If it is interrupted, the wait ends early and the retry still runs.
 */
package com.WelreNex.mopub.sdk;

final class DelayedConfigRetry implements Runnable
{
	private ConfigUpdateOnlineJob job;

	DelayedConfigRetry(final ConfigUpdateOnlineJob configUpdateOnlineJob)
	{
		job = configUpdateOnlineJob;
	}

	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(120000);
		}
		catch (InterruptedException e)
		{
			ConfigJobFactory.log.d("couldn't sleep for retry!");
		}

		ConfigJobFactory.log.d("attempting offline queue!");
		
		// job.owner.queue is the ConfigUpdateOnlineJob that the factory built, so the same job
		// retries itself.
		job.owner.queue.retry();
	}
}
