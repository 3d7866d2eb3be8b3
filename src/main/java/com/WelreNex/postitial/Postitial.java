package com.WelreNex.postitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.WelreNex.mopub.sdk.AdHost;
import com.WelreNex.mopub.sdk.AdModuleLoader;
import com.WelreNex.mopub.sdk.AdSetRegistry;
import com.WelreNex.mopub.sdk.DisplayException;
import com.WelreNex.mopub.sdk.Logger;
import com.WelreNex.mopub.sdk.ModuleSettings;
import com.WelreNex.mopub.sdk.Session;
import com.WelreNex.mopub.sdk.SetAdTask;
import com.WelreNex.postitial.configuration.module.Reflected13AdModule;

/**
 * Entry point of the ad library: initialize(context) loads the ad module once per application and
 * registers its display sets; the host app's activities report their life cycle to it, and when the
 * user leaves the app the module may show its ad.
 */
public final class Postitial implements ActivityMonitor {

	private static final Logger logger = new Logger();
	private static Postitial instance;

	private final Context context;
	private final ModuleSettings settings = new ModuleSettings();
	private final AdSetRegistry configuration = new AdSetRegistry();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExitCheckTask exitCheck = new ExitCheckTask(this);
	final AdHost module;

	private int resumed;
	private long disabledUntil;
	private boolean awaitingResult;

	/**
	 * The library for the context's application, loaded on the first call; null when its module
	 * can't be loaded.
	 */
	public static synchronized Postitial initialize(final Context context) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			try {
				instance = new Postitial(app);
			} catch (final DisplayException e) {
				logger.e("<Postitial>, " + e.getMessage());
				return null;
			}
		}
		return instance;
	}

	private Postitial(final Context context) throws DisplayException {
		this.context = context;
		final Session session = new Session(Reflected13AdModule.class.getName(), settings.getExpirySeconds());
		module = new AdModuleLoader(context, Reflected13AdModule.class, settings, null).load(session);

		final int id = session.a().hashCode();
		configuration.putPrimarySet(id, module.getDisplayFactory());
		configuration.putSecondarySet(id, module.getControllers());
		configuration.putTertiarySet(id, module.getAdViewingControllers());
		configuration.putQuaternarySet(id, module.getAdViewingDisplayFactory());
		configuration.getStore().executor.execute(new SetAdTask(configuration.getStore(), module));
	}

	public final AdSetRegistry getConfiguration() {
		return configuration;
	}

	/**
	 * The settings that the module loads its ads with (slot string, formats, expiry, delay).
	 */
	public final ModuleSettings getSettings() {
		return settings;
	}

	@Override
	public final void onResumed(final Activity activity) {
		resumed++;
		handler.removeCallbacks(exitCheck);
		module.getAdLauncher().setLevel(resumed);
	}

	/**
	 * Once no activity of the app has come back within the settings' delay, the user has left.
	 */
	@Override
	public final void onPaused(final Activity activity) {
		resumed = Math.max(0, resumed - 1);
		module.getAdLauncher().setLevel(resumed);
		handler.removeCallbacks(exitCheck);
		handler.postDelayed(exitCheck, settings.getDelayMillis());
	}

	@Override
	@Deprecated
	public final void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		awaitingResult = false;
	}

	/**
	 * An activity started for a result is part of the host's flow, so leaving for it shows no ad.
	 */
	@Override
	@Deprecated
	public final void onStartActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
		awaitingResult = true;
	}

	@Override
	public final void disableFor(final long inactivityDelay) {
		disabledUntil = SystemClock.uptimeMillis() + inactivityDelay;
	}

	final boolean hasLeft() {
		return resumed == 0 && !awaitingResult && SystemClock.uptimeMillis() >= disabledUntil;
	}
}
