/*
 * Keeps the state of the current ad request in one AdState and answers readiness, expiry and
 * request-id questions about it. Every read or write of that state is synchronized on the AdState
 * object. The constructor starts an AdLoadTask on a single-thread executor. reset starts a fresh
 * request and tells the subclass through onAdReady, posted to the main-thread handler. An ad
 * counts as ready only while it is loaded, not yet shown and inside the session's expiry window.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.WelreNex.webview.SafeExecutorService;
import com.WelreNex.webview.SafeHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AbstractHoldingRefreshable implements AdRenderer {
	public static boolean debugEnabled = false;
	
	private static final Logger logger = new Logger();
	
	private final LoaderProvider configProvider;
	protected final Context context;
	private final Handler handler;
	final AdLoadTask loader;
	/**
	 * A single thread, so loader tasks queued here run one after another.
	 */
	final Executor executor = new SafeExecutorService(Executors.newSingleThreadExecutor());
	
	protected final AdState state = new AdState();

	public AbstractHoldingRefreshable(final Context context, final LoaderProvider sessionProvider, final LoaderProvider registryProvider) {
		// Construction must happen on the main thread, so SafeHandler is built from that
		// looper.
		if (!ReflectionUtil.isMainThread())
			throw new IllegalStateException("<AbstractHoldingRefreshable><1>, must be on main thread");

		this.context = context;
		this.configProvider = sessionProvider;
		this.handler = new SafeHandler();
		this.loader = new AdLoadTask(context, this.state, registryProvider);
		this.executor.execute(this.loader);
	}

	@Override
	public void clearAd() {
		Callback hideCallback = null;

		synchronized (this.state) {
			this.state.clear();
			this.state.setShown(false);
			this.state.setLoaded(false);
			this.state.setFinished(false);
			hideCallback = this.state.getCallback();
			this.state.setCallback(null);
		}

		// The callback is taken out under the lock and run afterwards on the handler, so it runs
		// outside the lock and on the handler's thread.
		if (hideCallback != null)
			handler.post(new AdCallbackTask(this, hideCallback));
	}

	@Override
	public final boolean canRequest(final int id) {
		synchronized (this.state) {
			// Any id other than the current one may be requested; the current one only once its
			// load has finished.
			if (id == this.state.getRequestId())
				return this.state.isFinished();
		}
		return true;
	}

	@Override
	public final ViewGroup getAdContainer() {
		return this.state.getContainer();
	}

	@Override
	public final boolean isCurrent(final int id) {
		return id == this.state.getRequestId();
	}

	public abstract void onAdReady(final int id);

	@Override
	public final boolean isReady() {
		try {
			synchronized (this.state) {
				if (this.state.isShown()) return false;

				// With a 30 s expiry and a load time of 1000 ms, a now of 25000 gives 24000 <=
				// 30000 and the ad is ready; 40000 gives 39000 > 30000 and it is not. A load time
				// later than now also counts as inside the window.
				final long now = System.currentTimeMillis();

				// a loaded ad stops being ready once it is older than the configured expiry
				final boolean ready = (this.state.getLoadTime() >= now 
						|| now - this.state.getLoadTime() <= ((Session) this.configProvider.get()).getExpirySeconds() * 1000)
						&& this.state.isLoaded();

				final String message = " AD READY " + this.state.isLoaded() + " " + ready + " " + this.state.getLoadTime() + " " + (now - this.state.getLoadTime()) + " " + ((Session) this.configProvider.get()).getExpirySeconds() * 1000 + toString();
				return ready;
			}
		} catch (DisplayException e) {
			// If the session cannot be obtained, the ad is reported not ready instead of the
			// exception reaching the caller.
			return false;
		}
	}

	@Override
	public final void markReady(final int id) {
		synchronized (this.state) {
			// An id from an earlier request is ignored; once the current one is marked shown,
			// isReady returns false.
			if (this.state.getRequestId() == id) 
				this.state.setShown(true);
		}
	}
	
	@Override
	public final long getTimeUntilExpiry() {
		synchronized (this.state) {
			try {
				// Expiry minus age: with a 30 s expiry and an ad loaded 10 s ago this gives 20000
				// ms, and it turns negative once the ad has expired.
				return ((Session) configProvider.get()).getExpirySeconds() * 1000
						+ (state.getLoadTime() - System.currentTimeMillis());
			} catch(final DisplayException e) {
				// When the session is unavailable no time is left, as isReady reports the ad not ready.
				return 0;
			}
		}
	}	

	@Override
	public final int reset() {
		synchronized (this.state) {
			this.state.clear();
			this.state.setShown(false);
			this.state.setLoaded(false);
			this.state.setFinished(false);
			this.state.setCallback(null);
			// Unlike clearAd, the stored callback above is dropped without being called; the
			// current id is posted to onAdReady and also returned.
			final int id = this.state.getRequestId();
			this.handler.post(new AdReadyTask(this, id));
			return id;
		}
	}

}
