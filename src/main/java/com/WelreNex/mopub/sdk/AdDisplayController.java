package com.WelreNex.mopub.sdk;

import com.WelreNex.webview.SafeExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Tracks the current ad and closes it on a single-threaded executor.
 */
public final class AdDisplayController extends BaseController {

	/**
	 * Every task, whether it sets, closes or cancels, goes through this executor, so they run one
	 * at a time and in order.
	 */
	public final Executor executor;
	/**
	 * Volatile because it is written on the executor thread and read from other threads.
	 */
	volatile AdHost currentAd;
	
	public AdDisplayController() {
		// Both the superclass and this class share the same serial executor, so events and close
		// requests are ordered together.
		this(new SerialExecutorFactory(
				new SafeExecutorService(Executors.newSingleThreadExecutor())));
	}

	private AdDisplayController(final SerialExecutorFactory executorFactory) {
		super(Cancellable.class, executorFactory);
		executor = executorFactory;
	}

	@Override
	protected final void onOpen() {
		// No-op
	}

	@Override
	protected final void handleEvent(final Event e) {
		// The controller is registered for Cancellable events, so every event it handles can be
		// cast to Cancellable.
		final Cancellable listener = (Cancellable) e;
		executor.execute(new ClosePendingAdTask(this, listener));
	}

	public final void closeAd() {
		executor.execute(new AdCloseTask(this));
	}
}
