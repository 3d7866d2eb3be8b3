package com.WelreNex.mopub.sdk;

import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Runs the jobs of a persistent queue on an executor, oldest first, pausing between two jobs. A job
 * leaves the queue when it ran without failing; a failed job ends the run and stays at the head of
 * the queue until the next run.
 */
public abstract class QueuedJobRunner implements Runnable {

	private static final Logger log = new Logger();

	private final Executor executor;
	private final Queue queue;
	private final int pauseMillis;
	private boolean running;
	private volatile boolean failed;

	public QueuedJobRunner(final Executor executor, final Queue queue, final int pauseMillis) {
		this.executor = executor;
		this.queue = queue;
		this.pauseMillis = pauseMillis;
	}

	/**
	 * Queues a job and runs the queue.
	 */
	public final void add(final Object job) {
		queue.add(job);
		retry();
	}

	/**
	 * Runs the queued jobs on the executor, unless a run is under way already.
	 */
	public final void retry() {
		// The check and the set happen under one lock, so at most one run is queued at a time.
		synchronized (this) {
			if (running) {
				return;
			}
			running = true;
		}
		executor.execute(this);
	}

	public final boolean hasFailed() {
		return failed;
	}

	@Override
	public final void run() {
		onStart();
		for (boolean first = true;; first = false) {
			final Object job;
			synchronized (this) {
				// Peeking and clearing running share one lock, so a job added during a run is
				// either seen here or starts a new run.
				job = queue.peek();
				if (job == null) {
					running = false;
					return;
				}
			}
			// There is no pause before the first job, only between jobs; an interrupt just ends
			// the pause early.
			if (!first) {
				try {
					Thread.sleep(pauseMillis);
				} catch (final InterruptedException e) {
					log.d("<QueuedJobRunner><1>, Pause interrupted");
				}
			}
			// failed is reset for each job, so hasFailed reports on the last job run.
			failed = false;
			try {
				fetchAndApply(job);
			} catch (final JobRunningException e) {
				log.e(e.getMessage());
				failed = true;
			}
			onFinish();
			// onResult reads failed, so it must come after the job's outcome is set.
			onResult(job);
			if (failed) {
				// The failed job stays at the head, and a later add or retry runs it first.
				synchronized (this) {
					running = false;
				}
				return;
			}
		}
	}

	protected abstract void onStart();

	protected abstract void fetchAndApply(Object input) throws JobRunningException;

	protected abstract void onFinish();

	/**
	 * Called with each job after it ran; a job that did not fail leaves the queue.
	 */
	public void onResult(final Object result) {
		if (!failed) {
			queue.poll();
		}
	}
}
