package com.WelreNex.mopub.sdk;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the result of a task that runs on another thread; the waiting thread goes on once the task
 * releases it.
 */
final class ResultHolder {
	private final CountDownLatch latch = new CountDownLatch(1);
	volatile Object value;

	final void release() {
		latch.countDown();
	}

	final Object await(final long timeoutMillis) throws InterruptedException {
		// When the timeout passes the wait ends anyway, and value may still be null.
		latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
		return value;
	}
}
