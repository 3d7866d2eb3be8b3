package com.WelreNex.mopub.sdk;

import android.view.ViewGroup;

/**
 * The one ad that a loader holds: its request id, progress flags, format id, load time, the
 * container it loads into and the callback to run when it is handed over. Callers lock on it.
 */
final class AdState {
	private int requestId;
	private boolean loaded;
	private boolean finished;
	private boolean shown;
	private volatile boolean loaderRunning;
	private long loadTime;
	int adTypeId = -1;
	private Callback callback;
	private ViewGroup container;

	/**
	 * Starts a new request: the id moves on, so results of the old request are dropped.
	 */
	void clear() {
		requestId++;
		adTypeId = -1;
		loadTime = 0;
		container = null;
	}

	int getRequestId() {
		return requestId;
	}

	boolean isLoaded() {
		return loaded;
	}

	void setLoaded(final boolean loaded) {
		this.loaded = loaded;
	}

	boolean isFinished() {
		return finished;
	}

	void setFinished(final boolean finished) {
		this.finished = finished;
	}

	boolean isShown() {
		return shown;
	}

	void setShown(final boolean shown) {
		this.shown = shown;
	}

	boolean isLoaderRunning() {
		return loaderRunning;
	}

	void setLoaderRunning(final boolean running) {
		this.loaderRunning = running;
	}

	long getLoadTime() {
		return loadTime;
	}

	void setLoadTime(final long loadTime) {
		this.loadTime = loadTime;
	}

	void setAdTypeId(final int adTypeId) {
		this.adTypeId = adTypeId;
	}

	Callback getCallback() {
		return callback;
	}

	void setCallback(final Callback callback) {
		this.callback = callback;
	}

	ViewGroup getContainer() {
		return container;
	}

	void setContainer(final ViewGroup container) {
		this.container = container;
	}
}
