package com.WelreNex.mopub.sdk;

import java.util.concurrent.Executor;

/**
 * A controller of an ad activity: it takes the events (displays or cancellable requests) of its
 * type that the activity opens it with, and is reset when the activity ends.
 */
public abstract class BaseController {
	private final Class eventType;
	protected final Executor executor;
	/**
	 * The field is volatile, so an event opened on one thread is seen by the other threads.
	 */
	private volatile Event view;

	protected BaseController(final Class eventType, final Executor executor) {
		this.eventType = eventType;
		this.executor = executor;
	}

	/**
	 * Hands the controller an event; one of another type is left alone and gives false.
	 */
	public final boolean open(final Event e) {
		// isInstance is false for null, so a null event is turned away too.
		if (!eventType.isInstance(e)) return false;
		// The event is stored before onOpen and handleEvent run, so both can read it through
		// getView().
		view = e;
		onOpen();
		handleEvent(e);
		return true;
	}

	/**
	 * Called when the activity that opened the controller ends.
	 */
	public final void close() {
		// A controller that was never opened has nothing to reset. The view is not cleared, so
		// each call resets again.
		if (view != null) reset();
	}

	protected void onOpen() {
	}

	protected void handleEvent(final Event e) {
		displayAd(e);
	}

	protected void reset() {
	}

	public void displayAd(final Event e) {
	}

	public final Event getView() {
		return view;
	}
}
