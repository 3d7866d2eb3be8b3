package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

/**
 * Decides on each exit from the host app whether the module's ad shows: only with ads enabled, no
 * activity of the app in front and an ad ready. It shows in the overlay where the app may draw over
 * other apps, else in the viewing activity.
 */
final class AdLauncherImpl implements SessionCallback {
	private static final Logger logger = new Logger();
	private final Context context;
	private final PlaybackControl control;
	private final Handler handler;
	private final ModuleSettings settings;
	private volatile int level;

	AdLauncherImpl(final Context context, final PlaybackControl control, final Handler handler, final ModuleSettings settings) {
		this.context = context;
		this.control = control;
		this.handler = handler;
		this.settings = settings;
	}

	/**
	 * The number of the host's activities in front; 0 once the user has left.
	 */
	@Override
	public final void setLevel(final int interactionLevel) {
		this.level = interactionLevel;
	}

	@Override
	public final void handleExit(final ExitMode exitMode, final Callback callback) {
		if (level > 0 || !isEnabled() || !control.isReady()) {
			logger.d("no ad on " + exitMode);
			return;
		}
		final boolean inOverlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
		logger.d("ad " + control.prepare(inOverlay, callback) + " on " + exitMode);
	}

	@Override
	public final boolean isEnabled() {
		return settings.isEnabled();
	}
}
