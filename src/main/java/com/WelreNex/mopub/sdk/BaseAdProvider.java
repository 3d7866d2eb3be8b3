package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Base of the ad providers: keeps the context, the handlers and the module's callbacks (the click
 * tracker that hides the ad, the display callback and the close callback), and turns the loader's
 * loadAd into showAd.
 */
public abstract class BaseAdProvider implements DisplayRegistryHolder {
	private final Context context;
	private final Callback clickTracker;
	private final Callback displayCallback;
	private final Callback closeCallback;
	private final Handler handler;
	/**
	 * This handler is bound to the main looper, so what is posted to it runs on the UI thread
	 * whichever thread posts.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The field is volatile, so a value set on one thread is seen on the others.
	 */
	private volatile boolean staticInterstitial;

	public BaseAdProvider(final Context context, final Callback clickTracker, final Callback displayCallback,
			final Callback closeCallback, final Handler handler) {
		this.context = context;
		this.clickTracker = clickTracker;
		this.displayCallback = displayCallback;
		this.closeCallback = closeCallback;
		this.handler = handler;
	}

	public abstract void showAd(AdFormat type, String slotId, ViewGroup parent, Callback callback);

	@Override
	public final void loadAd(final AdFormat type, final String slotId, final ViewGroup parent, final Callback callback) {
		showAd(type, slotId, parent, callback);
	}

	public final Context getContext() {
		return context;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final Handler getMainHandler() {
		return mainHandler;
	}

	public final Callback getClickTracker() {
		return clickTracker;
	}

	public final Callback getCloseCallback() {
		return closeCallback;
	}

	/**
	 * Tells the display whether the ad's own frame (with its close button) is showing; a video
	 * that plays full size clears it.
	 */
	public final void setShowing(final boolean showing) {
		// The flag reaches the display callback boxed as a Boolean.
		displayCallback.call(Boolean.valueOf(showing));
	}

	public final void setStaticInterstitial(final boolean staticInterstitial) {
		this.staticInterstitial = staticInterstitial;
	}
}
