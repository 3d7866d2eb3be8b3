/*
 * Ad provider for postitial ads. showAd posts an AdSlotLoader to the handler, parseSlotIds turns
 * the slot string into format-to-id entries, and swapInLayoutAndClose replaces a clicked ad with a
 * loading view and closes the session seven seconds later. It also supplies the handler sets and
 * owns a single-thread executor for video downloads plus a two-thread pool. ready is cleared on
 * each showAd and returned by isReady.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.WelreNex.webview.SafeExecutorService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostitialAdManager extends BaseAdProvider {

	private final PostitialAdController postitialController = new PostitialAdController();

	/**
	 * Runs its tasks one at a time on one thread, in the order they are submitted.
	 */
	final Executor sequentialExecutor = new SafeExecutorService(Executors.newSingleThreadExecutor());

	final ExecutorService workerPool = new SafeExecutorService(Executors.newFixedThreadPool(2));

	/**
	 * Cleared at the start of every showAd; isReady returns it as it stands.
	 */
	boolean ready;

	static final Logger log = new Logger();

	public PostitialAdManager(final Context ctx,
			final Callback clickTracker,
			final Callback displayCallback,
			final Callback closeCallback,
			final Handler handler) {
		super(ctx,
				clickTracker,
				displayCallback,
				closeCallback,
				handler);

		log.d("manager instantiate");
	}

	@Override
	public final Set getPrimaryHandlers() {
		// Each call builds a new set with a new processor, while getSecondaryHandlers returns the
		// same controller instance every time.
		final Set result = new OrderedSet();

		final PostitialActivityProcessor act = new PostitialActivityProcessor();
		result.add(act);
		return result;
	}

	/**
	 * Parses "TYPE=id;TYPE=id" into a map, for example "VIDEO=abc;STATIC_BANNER=x" gives two
	 * entries. Pieces without '=' are skipped. "a=" gives an empty value, and later
	 * duplicates win.
	 */
	static Map parseSlotIds(final String slotIds) {

		log.d("parsing " + slotIds);
		final Map map = new HashMap();
		// A null slotIds throws NullPointerException; "a=b=c" splits into three pieces and stores
		// value "b", and "VIDEO=x;;=y" gives VIDEO to x and an empty key to y.
		for (final String tag : slotIds.split(";")) {
			if (tag.contains("=")) {
				final String[] keyval = tag.split("=", -1);
				final String key = keyval[0];
				final String value = keyval[1];
				map.put(key, value);

				log.d("key = " + key);
				log.d("value = " + value);
			}
		}

		return map;
	}

	@Override
	public final void showAd(final AdFormat type, final String slotId, final ViewGroup parent, final Callback callback) {
		ready = false;
		log.d("in request");

		// Posting keeps all view creation on the handler's thread, even when showAd is called from
		// another thread.
		getHandler().post(new AdSlotLoader(this, slotId, type, callback, parent));
	}

	@Override
	public final Set getSecondaryHandlers() {
		final Set result = new OrderedSet();
		result.add(postitialController);
		return result;
	}

	@Override
	public final Set getRequestHandlers() {
		return new OrderedSet();
	}

	@Override
	public final Set getCleanupHandlers() {
		return new OrderedSet();
	}

	@Override
	public final boolean isReady() {
		return ready;
	}

	static void swapInLayoutAndClose(final PostitialAdManager mgr, final ViewGroup parent, final View bannerView, final boolean skippable) {
		final View replacementView = new LoadingViewFactory(mgr.getContext()).createView();

		// must be run in UI Thread
		final Runnable swapLayouts  = new ViewSwapTask(mgr, parent, bannerView, (RelativeLayout) replacementView);

		// The swap runs at once on the main thread; from any other thread it is posted to the
		// handler instead.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			swapLayouts.run();
		} else {
			mgr.getHandler().post(swapLayouts);
		}

		// this is where we need to close postitial
		mgr.getHandler().postDelayed(new CloseTask(mgr), 7000);
	}
}
