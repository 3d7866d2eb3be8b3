package com.WelreNex.mopub.sdk;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Runs each task on the activity's UI thread.
 */
final class UiThreadExecutor implements Executor {
	private final Activity activity;

	UiThreadExecutor(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute(final Runnable task) {
		activity.runOnUiThread(task);
	}
}
