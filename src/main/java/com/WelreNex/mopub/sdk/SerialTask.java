package com.WelreNex.mopub.sdk;

/**
 * Runs one task of a SerialExecutorFactory, then hands the next one to its executor.
 */
final class SerialTask implements Runnable {
	private final SerialExecutorFactory owner;
	private final Runnable task;

	SerialTask(final SerialExecutorFactory owner, final Runnable task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			// In finally, so a task that throws still lets the queued tasks run.
			owner.scheduleNext();
		}
	}
}
