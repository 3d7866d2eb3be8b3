/*
 * Sleeps 120000 ms, which is two minutes, on the executor thread and then retries the log-timeout
 * queue. An interruption cuts the wait short, but the retry still happens.
 */
package com.WelreNex.mopub.sdk;

final class DelayedRetryRunnable implements Runnable {
	private ConnectivityRetryJob job;

	DelayedRetryRunnable(final ConnectivityRetryJob connectivityRetryJob) {
		job = connectivityRetryJob;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(120000);
		} catch (InterruptedException e) {
			JobQueueFactory.log.d("couldn't sleep for retry!");
		}

		JobQueueFactory.log.d("attempting offline queue!");

		// job.owner.queue leads back to the ConnectivityRetryJob that the factory created.
		job.owner.queue.retry();
	}
}
