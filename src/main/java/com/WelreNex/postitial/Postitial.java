package com.WelreNex.postitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.WelreNex.mopub.sdk.AdConfig;
import com.WelreNex.mopub.sdk.AdHost;
import com.WelreNex.mopub.sdk.AdModuleLoader;
import com.WelreNex.mopub.sdk.AdSetRegistry;
import com.WelreNex.mopub.sdk.ConfigJobFactory;
import com.WelreNex.mopub.sdk.ConfigSettings;
import com.WelreNex.mopub.sdk.DisplayException;
import com.WelreNex.mopub.sdk.JobQueueFactory;
import com.WelreNex.mopub.sdk.Logger;
import com.WelreNex.mopub.sdk.ModuleSettings;
import com.WelreNex.mopub.sdk.QueuedJobRunner;
import com.WelreNex.mopub.sdk.ServiceDAO;
import com.WelreNex.mopub.sdk.Session;
import com.WelreNex.mopub.sdk.SetAdTask;
import com.WelreNex.mopub.sdk.UpdateResult;
import com.WelreNex.postitial.configuration.module.ReflectedAdModule;
import com.WelreNex.webview.SafeExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Entry point of the ad library: initialize(context) loads the ad module once per application,
 * registers its display sets and starts the configuration queue (an update of the stored
 * configuration from the server named in the manifest) and the log queue that the module's ad events
 * go to; the host app's activities report their life cycle to it, and when the user leaves the app
 * the module may show its ad.
 */
public final class Postitial implements ActivityMonitor {

	private static final Logger logger = new Logger();
	private static Postitial instance;

	private final Context context;
	private final ConfigSettings configSettings;
	private final ModuleSettings settings;
	QueuedJobRunner logQueue;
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
		// Keyed on the application context, so all activities of the app share one instance. A
		// context without an application context is used as given.
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			try {
				instance = new Postitial(app);
			} catch (final DisplayException e) {
				logger.e("<Postitial>, " + e.getMessage());
				// A failed load leaves instance as it was, so the next call tries again.
				return null;
			}
		}
		return instance;
	}

	private Postitial(final Context context) throws DisplayException {
		this.context = context;
		configSettings = new ConfigSettings(context);
		final AdConfig adConfig = new AdConfig(configSettings);
		settings = new ModuleSettings(configSettings, adConfig);
		final String serverUrl = configSettings.getServerUrl();
		// Without a server URL neither queue exists: no configuration update runs, and logQueue
		// stays null, so AdEventLogger drops events.
		if (serverUrl != null) {
			// each queue has its own thread, so that one queue's retry wait doesn't hold up the other
			final Executor configExecutor = new SafeExecutorService(Executors.newSingleThreadExecutor());
			final Executor logExecutor = new SafeExecutorService(Executors.newSingleThreadExecutor());
			final ServiceDAO dao = new ServiceDAO(serverUrl);
			new ConfigJobFactory(context, configExecutor, context.getPackageName(), dao, adConfig, configSettings,
					new EnabledTagsCallback(configSettings)).getQueue().add(new UpdateResult());
			// Set before the module loads below, so events the module reports while loading are
			// already queued.
			logQueue = new JobQueueFactory(context, logExecutor, context.getPackageName(), dao, configSettings).getQueue();
		}

		final Session session = new Session(ReflectedAdModule.class.getName(), 0);
		module = new AdModuleLoader(context, ReflectedAdModule.class, settings, new AdEventLogger(this, configSettings)).load(session);

		// All four sets are stored under the hashCode of the module class name.
		final int id = session.getModuleClassName().hashCode();
		configuration.putPrimarySet(id, module.getDisplayFactory());
		configuration.putSecondarySet(id, module.getControllers());
		configuration.putTertiarySet(id, module.getAdViewingControllers());
		configuration.putQuaternarySet(id, module.getAdViewingDisplayFactory());
		// Queued only after all four sets are registered.
		configuration.getStore().executor.execute(new SetAdTask(configuration.getStore(), module));
	}

	public final AdSetRegistry getConfiguration() {
		return configuration;
	}

	@Override
	public final void onResumed(final Activity activity) {
		// resumed counts activities between onResumed and onPaused, and the launcher gets the new
		// count on each change.
		resumed++;
		// A resume cancels the pending exit check, so moving between the host's own activities
		// shows no ad.
		handler.removeCallbacks(exitCheck);
		module.getAdLauncher().setLevel(resumed);
	}

	/**
	 * Once no activity of the app has come back within the settings' delay, the user has left.
	 */
	@Override
	public final void onPaused(final Activity activity) {
		// Clamped at 0, so a pause without a matching resume never makes the count negative.
		resumed = Math.max(0, resumed - 1);
		module.getAdLauncher().setLevel(resumed);
		// Removing first keeps at most one check pending; each pause restarts the delay.
		handler.removeCallbacks(exitCheck);
		handler.postDelayed(exitCheck, settings.getDelayMillis());
	}

	@Override
	@Deprecated
	public final void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		// Any result clears the flag, whatever its request code.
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
		// uptimeMillis stops during deep sleep, so time asleep does not count toward the delay.
		disabledUntil = SystemClock.uptimeMillis() + inactivityDelay;
	}

	final boolean hasLeft() {
		// All three must hold: no activity resumed, no result pending, and disableFor's period
		// over.
		return resumed == 0 && !awaitingResult && SystemClock.uptimeMillis() >= disabledUntil;
	}
}
