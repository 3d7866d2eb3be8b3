package com.WelreNex.mopub.sdk;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks handed to it one at a time, in order, on the executor it wraps.
 */
public final class SerialExecutorFactory implements Executor {
	private final Executor executor;
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	private Runnable active;

	public SerialExecutorFactory(final Executor executor) {
		this.executor = executor;
	}

	@Override
	public final synchronized void execute(final Runnable task) {
		tasks.offer(new SerialTask(this, task));
		// A task starts only when none is active; otherwise the end of the running task starts the
		// next.
		if (active == null)
			scheduleNext();
	}

	final synchronized void scheduleNext() {
		// active becomes null once the queue drains, so the next execute starts one again.
		active = tasks.poll();
		if (active != null)
			executor.execute(active);
	}
}
