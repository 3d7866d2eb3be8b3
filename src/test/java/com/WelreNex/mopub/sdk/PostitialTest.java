package com.WelreNex.mopub.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.WelreNex.example.ExampleActivity;
import com.WelreNex.postitial.Postitial;
import com.WelreNex.postitial.activity.backing.AdViewingActivityImpl;
import com.WelreNex.postitial.activity.backing.OverlayClosingActivityImpl;
import com.WelreNex.server.PostitialServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The postitial from the example host activity: leaving it shows the ready ad in the overlay or in
 * AdViewingActivityImpl, and closing it (close button, back, a broadcast) closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostitialTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<ExampleActivity> host;
	private AdActivityController module;

	/**
	 * Enables banners only, with the given slot string, then starts the host.
	 */
	private void start(final String slots) throws Exception {
		final ConfigSettings config = new ConfigSettings(app);
		config.setAdUnitId(slots);
		config.setEnabledTags(Collections.singleton("STATIC_BANNER"));
		config.setEnabled(true);
		// no server: the library runs on the stored configuration, whatever listens at the manifest's address
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.remove(ConfigSettings.SERVER_URL_KEY);
		startHost();
	}

	private void startHost() throws Exception {
		host = Robolectric.buildActivity(ExampleActivity.class).setup();
		final AdDisplayController store = Postitial.initialize(app).getConfiguration().getAdDisplayController();
		// Waits for the module, then for its first request to finish, so tests begin settled.
		await(() -> store.currentAd != null);
		module = (AdActivityController) store.currentAd;
		await(() -> ((AbstractHoldingRefreshable) control().surface.service).state.isFinished());
	}

	private static void await(final Callable<Boolean> condition) throws Exception {
		// Polls up to 300 times at 10 ms each, then idles once more and asserts the condition.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.call());
	}

	private void leaveAndReturn() {
		// Stopping the host is the leave that shows the ad. Restart and resume bring the host
		// back.
		host.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		host.restart().resume();
	}

	private PlaybackControlImpl control() {
		return (PlaybackControlImpl) module.getAdController();
	}

	@Test
	public void leavingWithAnAdReadyShowsItInTheOverlayUntilCloseOrBack() throws Exception {
		// The overlay permission decides between the overlay window and the viewing activity.
		ShadowSettings.setCanDrawOverlays(true);
		start("STATIC_BANNER=banner-unit");
		leaveAndReturn();
		final View close = control().surface.closeButton;
		assertTrue(control().isShowing());
		assertTrue(close.isAttachedToWindow());
		final ViewGroup content = (ViewGroup) close.getRootView().findViewById(ViewIds.content);
		assertEquals(1, content.getChildCount());
		// The next showing must carry a different index than this one.
		final int first = control().getIndex();

		close.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(control().isShowing());
		assertFalse(close.isAttachedToWindow());

		leaveAndReturn();
		assertTrue(control().isShowing());
		assertNotEquals(first, control().getIndex());
		// Back is sent as a down and up pair, the way a key press delivers it.
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(control().isShowing());
		assertFalse(close.isAttachedToWindow());
	}

	@Test
	public void leavingWithNoAdReadyOrWhileDisabledShowsNothing() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		start("VIDEO=no-banner-slot");
		// The stored configuration changes after the first request, which found no banner slot.
		new ConfigSettings(app).setAdUnitId("STATIC_BANNER=banner-unit");
		// no ad is ready: nothing shows, and a new request with the changed configuration starts
		leaveAndReturn();
		assertFalse(control().isShowing());
		await(() -> control().isReady());

		((ExampleActivity) host.get()).onClick(null);
		leaveAndReturn();
		assertFalse(control().isShowing());

		// The minute from the button passes on the looper clock, so the next leave shows the ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		leaveAndReturn();
		assertTrue(control().isShowing());
	}

	@Test
	public void withoutOverlaysTheAdShowsInTheViewingActivityUntilItsCloseButton() throws Exception {
		ShadowSettings.setCanDrawOverlays(false);
		start("STATIC_BANNER=banner-unit");
		leaveAndReturn();
		// Without overlays the ad comes as an activity start, not a window.
		final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AdViewingActivityImpl.class.getName(), started.getComponent().getClassName());

		final ActivityController<AdViewingActivityImpl> viewing = Robolectric.buildActivity(AdViewingActivityImpl.class, started).setup();
		final Activity activity = viewing.get();
		await(() -> activity.findViewById(ViewIds.content) != null);
		final ViewGroup dialog = (ViewGroup) activity.findViewById(ViewIds.content);
		// The content holds one container, and the container holds the ad view.
		assertEquals(1, ((ViewGroup) dialog.getChildAt(0)).getChildCount());

		activity.findViewById(ViewIds.closeButton).performClick();
		assertTrue(activity.isFinishing());
		// Only after the activity is destroyed does the control stop showing. The ad stays ready.
		viewing.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(control().isShowing());
		assertTrue(control().isReady());
	}

	@Test
	public void broadcastToTheClosingActivityClosesTheAdItTracks() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		start("STATIC_BANNER=banner-unit");
		leaveAndReturn();
		assertTrue(control().isShowing());

		final ActivityController<OverlayClosingActivityImpl> closing = Robolectric.buildActivity(OverlayClosingActivityImpl.class).setup();
		assertFalse(closing.get().isFinishing());
		// The action is the closing activity's class name, and the broadcast is limited to this
		// package.
		app.sendBroadcast(new Intent(OverlayClosingActivityImpl.class.getName()).setPackage(app.getPackageName()));
		await(() -> !control().isShowing());
		// A null window token means the close button's window has been removed.
		assertNull(control().surface.closeButton.getWindowToken());
	}

	@Test
	public void libraryFetchesItsConfigurationThenShowsItsAdAndLogsIt() throws Exception {
		// Port 0, with start returning the port actually bound.
		final PostitialServer server = new PostitialServer(0, new File("stubs/server/com/WelreNex/server/postitial-config.properties"));
		final int port = server.start();
		try {
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
					.putString(ConfigSettings.SERVER_URL_KEY, "http://127.0.0.1:" + port + "/");
			ShadowSettings.setCanDrawOverlays(true);
			startHost();
			// Waits until the fetched configuration has been stored.
			await(() -> app.getSharedPreferences("postitial-settings", Context.MODE_PRIVATE).getBoolean("configured", false));

			// a first request that ran before the configuration came gives no ad; leaving asks again
			host.pause().stop();
			// Five seconds of looper time let the show follow the stop.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			if (!control().isShowing()) {
				await(() -> control().isReady());
				host.restart().resume();
				shadowOf(Looper.getMainLooper()).idle();
				host.pause().stop();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			}
			assertTrue(control().isShowing());
			final ViewGroup content = (ViewGroup) control().surface.closeButton.getRootView().findViewById(ViewIds.content);
			assertEquals(1, content.getChildCount());
			await(() -> server.getLogs().size() == 1);
			// Exactly one log line, which ends with the show event.
			assertTrue(server.getLogs().get(0).endsWith(" exit ad shown"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop();
		}
	}
}
