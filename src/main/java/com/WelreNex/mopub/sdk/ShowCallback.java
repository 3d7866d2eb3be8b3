/*
 * Wraps the caller's callback for showAd. On receiving the content layout, it clears the
 * controller's pending web view and callback, then forwards the layout if a callback was supplied.
 */
package com.WelreNex.mopub.sdk;

import android.view.ViewGroup;

final class ShowCallback implements Callback {
	private ShowPostitialTask showTask;
	private Callback callback;

	ShowCallback(final ShowPostitialTask showTask, final Callback pendingCallback) {
		this.showTask = showTask;
		this.callback = pendingCallback;
	}
	
	public final Object call(final Object events) {
		final ViewGroup view = (ViewGroup) events;
		showTask.controller.pendingWebView = null;
		showTask.controller.pendingCallback = null;
		if (callback != null) {
			callback.call(view);
		}
		return null;
	}
}
