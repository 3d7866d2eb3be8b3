package com.WelreNex.mopub.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.WelreNex.postitial.activity.backing.AdViewingActivityImpl;
import com.WelreNex.webview.OverlayController;

/**
 * Shows the module's ready ad and closes it: in the overlay, or in AdViewingActivityImpl, whose
 * PostitialAdController gets a pending web view and this as the callback that receives the
 * dialog's container. Closing asks for a fresh ad.
 */
final class PlaybackControlImpl implements PlaybackControl, Callback, Runnable, View.OnAttachStateChangeListener {
	private static final Logger logger = new Logger();
	private final Handler handler;
	final AdSurfaceController surface;
	private final OverlayController overlay;
	private final ModuleSettings settings;
	private final Callback listener;
	private volatile boolean showing;
	private volatile boolean closed;
	private Callback closeCallback;
	private Activity activity;
	private ViewGroup activityLayout;

	PlaybackControlImpl(final Handler handler, final AdSurfaceController surface, final OverlayController overlay,
			final LinearLayout content, final ModuleSettings settings, final Callback listener) {
		this.handler = handler;
		this.surface = surface;
		this.overlay = overlay;
		this.settings = settings;
		this.listener = listener;
	}

	@Override
	public final boolean isReady() {
		// Not ready while an ad shows, while the module's settings are disabled, or while the
		// surface is not ready.
		return !showing && settings.isEnabled() && surface.isReady();
	}

	/**
	 * Shows the ready ad, in the overlay when inOverlay is set, else in AdViewingActivityImpl; the
	 * callback hears the closing. Gives the request id shown, or -1 when nothing could be shown.
	 */
	@Override
	public final int prepare(final boolean inOverlay, final Callback callback) {
		if (showing || !isReady()) return -1;
		// Set at once, so a second prepare during this show gives -1.
		showing = true;
		// closed stays true after a close until the next show starts here.
		closed = false;
		closeCallback = callback;
		if (inOverlay) {
			overlay.show();
			return shown();
		}
		PostitialAdController viewer = null;
		// With several PostitialAdControllers in the host, the last one listed takes the ad.
		for (final Object controller : surface.host.getControllers())
			if (controller instanceof PostitialAdController) viewer = (PostitialAdController) controller;
		// With no viewer the show is undone and nothing is shown.
		if (viewer == null) {
			showing = false;
			return -1;
		}
		// This object is the callback that later receives the activity's container in call.
		viewer.prepare(new ContextFixWebView(surface.context), this);
		final Intent intent = new Intent(surface.context, AdViewingActivityImpl.class);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(surface.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		surface.context.startActivity(intent);
		return shown();
	}

	private int shown() {
		if (listener != null) listener.call("ad shown");
		return surface.shownId;
	}

	/**
	 * The pending callback of the viewing activity: takes the dialog's container for the ad.
	 */
	@Override
	public final Object call(final Object layout) {
		// The container's context is taken as the viewing activity, so the container must belong
		// to that activity.
		activityLayout = (ViewGroup) layout;
		activity = (Activity) activityLayout.getContext();
		surface.attach(activityLayout);
		// Watching for detach lets the activity's own closing close the ad too.
		activityLayout.addOnAttachStateChangeListener(this);
		return null;
	}

	@Override
	public final void onViewAttachedToWindow(final View v) {
	}

	/**
	 * The viewing activity went away (its close button or back): the ad closes with it.
	 */
	@Override
	public final void onViewDetachedFromWindow(final View v) {
		v.removeOnAttachStateChangeListener(this);
		// Only the ad's own container closes the ad; any other view just stops being watched.
		if (v == activityLayout) close();
	}

	@Override
	public final void run() {
		close();
	}

	@Override
	public final void close() {
		// Off the main thread the close is posted back as this Runnable, since it touches views
		// and finishes the activity.
		if (!ReflectionUtil.isMainThread()) {
			handler.post(this);
			return;
		}
		// A second close, or a close with no show, does nothing.
		if (!showing) return;
		showing = false;
		closed = true;
		overlay.close();
		if (activity != null) {
			// The listener goes before removeAllViews and finish, so the detach they cause does
			// not come back here.
			activityLayout.removeOnAttachStateChangeListener(this);
			activityLayout.removeAllViews();
			activity.finish();
			activity = null;
			activityLayout = null;
		}
		logger.d("ad " + surface.shownId + " closed");
		// A fresh ad is requested before the listeners hear of the close.
		surface.requestAd();
		if (listener != null) listener.call("ad closed");
		// The prepare callback hears the closed ad's id, then is cleared so it hears only once.
		if (closeCallback != null) closeCallback.call(Integer.valueOf(surface.shownId));
		closeCallback = null;
	}

	@Override
	public final boolean isShowing() {
		return showing;
	}

	@Override
	public final boolean isClosed() {
		return closed;
	}

	/**
	 * Drops the loaded ad without showing it.
	 */
	@Override
	public final void release() {
		surface.service.clearAd();
	}

	@Override
	public final int getIndex() {
		return surface.shownId;
	}

	/**
	 * The library's ads have no playback state of their own to give.
	 */
	@Override
	public final PlaybackState getController() {
		return null;
	}
}
