package com.WelreNex.webview;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * ExecutorService wrapper; only execute() guards its task, every other method passes straight
 * through to the delegate.
 */
public class SafeExecutorService implements ExecutorService {
	static final LogTag log = new LogTag();
	private final ExecutorService delegate;
	
	public SafeExecutorService(ExecutorService delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		return delegate.awaitTermination(timeout, unit);
	}

	@Override
	public void execute(Runnable command) {
		// Wrapping keeps a throwing command from escaping into the delegate's worker thread.
		delegate.execute(new SafeRunnable(this, command));
	}

	@Override
	public List invokeAll(Collection tasks) throws InterruptedException {
		return delegate.invokeAll(tasks);
	}

	@Override
	public List invokeAll(Collection tasks, long timeout, TimeUnit unit)
			throws InterruptedException {
		return delegate.invokeAll(tasks, timeout, unit);
	}

	@Override
	public Object invokeAny(Collection tasks) throws InterruptedException,
			ExecutionException {
		return delegate.invokeAny(tasks);
	}

	@Override
	public Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return delegate.invokeAny(tasks, timeout, unit);
	}

	@Override
	public boolean isShutdown() {
		return delegate.isShutdown();
	}

	@Override
	public boolean isTerminated() {
		return delegate.isTerminated();
	}

	@Override
	public void shutdown() {
		delegate.shutdown();
	}

	@Override
	public List shutdownNow() {
		return delegate.shutdownNow();
	}

	@Override
	public Future submit(Runnable task) {
		// Submitted tasks are not wrapped; their failures surface through the returned Future
		// instead.
		return delegate.submit(task);
	}

	@Override
	public Future submit(Runnable task, Object result) {
		return delegate.submit(task, result);
	}

	@Override
	public Future submit(Callable task) {
		return delegate.submit(task);
	}
}
