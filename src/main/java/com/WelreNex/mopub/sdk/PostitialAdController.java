/*
 * Queues postitial display work on a single-thread serial executor. prepare stores a web view and
 * callback. displayAd queues a ShowPostitialTask that shows them on the given view. reset clears
 * them and queues ShowActivityTask, which runs initLayout again.
 */
package com.WelreNex.mopub.sdk;

import com.WelreNex.webview.SafeExecutorService;

import java.util.concurrent.Executors;

public class PostitialAdController extends BaseController {
	static final Logger logger = new Logger();
	private final SerialExecutorFactory executor;
	
	/**
	 * These fields are volatile because the caller writes them, while ShowPostitialTask and
	 * ShowCallback read and clear them on the executor thread.
	 */
	volatile ContextFixWebView pendingWebView;
	volatile Callback pendingCallback;
	
	public PostitialAdController() {
		this(new SerialExecutorFactory(new SafeExecutorService(Executors.newSingleThreadExecutor())));
	}
	
	private PostitialAdController(final SerialExecutorFactory exec) {
		super(PostitialView.class, exec);
		executor = exec;
	}

	/**
	 * Hands over the web view and the callback that the next displayAd shows the ad with.
	 */
	public final void prepare(final ContextFixWebView webView, final Callback callback) {
		pendingWebView = webView;
		pendingCallback = callback;
	}

	@Override
	protected final void reset() {
		pendingWebView = null;
		pendingCallback = null;
		executor.execute(new ShowActivityTask(this));
	}
 
	@Override
	public final void displayAd(final Event e) {
		final PostitialView postitialView = (PostitialView) e;
		// The Event must be a PostitialView, or the cast throws ClassCastException.
		executor.execute(new ShowPostitialTask(this, postitialView));
	}
}
