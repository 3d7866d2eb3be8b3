package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.WelreNex.postitial.configuration.module.ReflectedAdModule;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MraidBrowser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video ads: a banner's video and a VAST interstitial are downloaded from a loopback server to the
 * cache file and played with controls; VAST trackers and the click-through reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
	/**
	 * The bytes need not be a playable video; they are only compared with the cache file.
	 */
	private static final byte[] VIDEO = "not really an mp4".getBytes();

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The handler runs on the server's threads while the test reads the list, hence the
	 * synchronized list.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;
	private String base;
	private AdActivityController module;

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port, which is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			final String query = exchange.getRequestURI().getQuery();
			final boolean video = exchange.getRequestURI().getPath().equals("/video.mp4");
			// Trackers are recorded by their query with "event=" removed, so "event=midpoint" is
			// stored as "midpoint".
			if (query != null) requests.add(query.replace("event=", ""));
			// Only /video.mp4 without a query gets the video; tracker calls to it get 200 with no
			// body, and any other path gets 404.
			final byte[] body = video && query == null ? VIDEO : new byte[0];
			// A length of -1 sends no response body.
			exchange.sendResponseHeaders(video ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private ProxyAdLoader load(final String slots, final String format) throws Exception {
		final ConfigSettings config = new ConfigSettings(app);
		config.setAdUnitId(slots);
		config.setEnabledTags(Collections.singleton(format));
		config.setEnabled(true);
		module = (AdActivityController) new AdModuleLoader(app, ReflectedAdModule.class,
				new ModuleSettings(config, new AdConfig(config)), null).load(new Session(ReflectedAdModule.class.getName(), 0));
		final ProxyAdLoader loader = (ProxyAdLoader) control().surface.service;
		// Loading runs off the main thread, so the test waits until the loader reports it is
		// finished.
		await(() -> loader.state.isFinished());
		return loader;
	}

	private PlaybackControlImpl control() {
		return (PlaybackControlImpl) module.getAdController();
	}

	private static void await(final Callable<Boolean> condition) throws Exception {
		// This polls up to 300 times with 10 ms sleeps, about 3 s, idling the main looper each
		// time; the assert below fails if the condition never holds.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle lets main-thread work posted by the last step finish before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.call());
	}

	private static File cacheFile(final String folder) {
		return new File(Environment.getExternalStorageDirectory(), "postitial/ads/" + folder + "/"
				+ RuntimeEnvironment.getApplication().getPackageName() + "-video-cache-file.mp4");
	}

	/** Seeks the playing video to a share of its duration and lets the tracker poll. */
	private void playTo(final AdVideoView video, final int millis) {
		video.seekTo(millis);
		// 100 ms of main looper time lets the progress tracker poll the new position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void vastVideoIsCachedThenShownPlaysAndSendsEachTrackerOnceInOrder() throws Exception {
		final ProxyAdLoader loader = load("VIDEO=" + base + "/video.mp4", "VIDEO");
		assertTrue(loader.isReady());
		assertArrayEquals(VIDEO, Files.readAllBytes(cacheFile("vast-mopub").toPath()));
		final ViewGroup container = loader.getAdContainer();
		final AdVideoView video = (AdVideoView) container.findViewById(ViewIds.videoView);
		assertFalse(video.isPlaying());

		control().prepare(true, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, control().surface.closeButton.getVisibility());
		// With 12000 ms the quartiles fall at 3000, 6000 and 9000; 2000 is before the first, 3600
		// repeats the first and 11000 adds none, so each tracker must go out exactly once.
		shadowOf(video).setDuration(12000);
		for (final int millis : new int[] { 2000, 3500, 3600, 6500, 9500, 11000 })
			playTo(video, millis);
		await(() -> requests.size() >= 3);
		// The short wait lets any extra request arrive before the exact list is compared.
		Thread.sleep(100);
		assertEquals(Arrays.asList("firstQuartile", "midpoint", "thirdQuartile"), requests);
		playTo(video, 11950);
		playTo(video, 12000);
		await(() -> requests.size() >= 4);
		Thread.sleep(100);
		assertEquals(Arrays.asList("firstQuartile", "midpoint", "thirdQuartile", "complete"), requests);

		((ViewGroup) ((ViewGroup) ((ViewGroup) video.getParent()).getChildAt(1)).getChildAt(1)).getChildAt(4).performClick();
		await(() -> requests.contains("click"));
		final Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MraidBrowser.class.getName(), browser.getComponent().getClassName());
		assertEquals(base + "/video.mp4?event=clickthrough", browser.getStringExtra("extra_url"));
		shadowOf(Looper.getMainLooper()).idle();
		// The click-through closes the ad.
		assertFalse(control().isShowing());
	}

	@Test
	public void playerControlsDoWhatTheirListenersSay() throws Exception {
		load("VIDEO=" + base + "/video.mp4", "VIDEO");
		final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Level 2 is saved on mute; it must be under half the maximum for the 80 percent rule
		// checked below.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		control().prepare(true, null);
		shadowOf(Looper.getMainLooper()).idle();
		final AdVideoView video = (AdVideoView) control().surface.closeButton.getRootView().findViewById(ViewIds.videoView);
		final ViewGroup root = (ViewGroup) video.getParent();
		final ViewGroup panel = (ViewGroup) root.getChildAt(1);
		final ViewGroup buttons = (ViewGroup) panel.getChildAt(1);
		final SeekBar volumeBar = (SeekBar) root.getChildAt(2);
		shadowOf(video).setDuration(60000);

		// The first button toggles pause and play.
		buttons.getChildAt(0).performClick();
		assertFalse(video.isPlaying());
		buttons.getChildAt(0).performClick();
		assertTrue(video.isPlaying());

		video.seekTo(1000);
		// The second button skips 5 s ahead, from 1000 to 6000; the third restarts at 0 and keeps
		// playing.
		buttons.getChildAt(1).performClick();
		assertEquals(6000, video.getCurrentPosition());
		buttons.getChildAt(2).performClick();
		assertEquals(0, video.getCurrentPosition());
		assertTrue(video.isPlaying());

		// The fourth button mutes and hides the volume bar; a second click restores sound and the
		// bar.
		buttons.getChildAt(3).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.GONE, volumeBar.getVisibility());
		buttons.getChildAt(3).performClick();
		// a saved level under half the maximum comes back as 80 percent of it
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 8 / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, volumeBar.getVisibility());

		// the progress task hides the controls 3 s after the last touch, and a touch shows them again
		await(() -> panel.getVisibility() == View.GONE);
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, panel.getVisibility());
	}

	@Test
	public void bannerVideoPlaysInPlaceOfTheBannerUntilBack() throws Exception {
		final ProxyAdLoader loader = load("STATIC_BANNER=" + base + "/video.mp4", "STATIC_BANNER");
		final ViewGroup layout = (ViewGroup) loader.getAdContainer().getChildAt(0);
		final MoPubView banner = (MoPubView) layout.getChildAt(0);
		// Clicking the banner plays the video in the same layout instead of opening a new screen.
		banner.getChildAt(0).performClick();
		await(() -> layout.findViewById(ViewIds.videoView) != null);
		assertArrayEquals(VIDEO, Files.readAllBytes(cacheFile("mopub").toPath()));
		final AdVideoView video = (AdVideoView) layout.findViewById(ViewIds.videoView);
		assertTrue(video.isPlaying());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertTrue(module.isBackOverriden());

		// The back key is handled on its up event; it removes the video and gives back control to
		// the banner.
		video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, layout.findViewById(ViewIds.videoView));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(module.isBackOverriden());
	}

	@Test
	public void badVideoUrlGivesTheToastOrTheFailedLoad() throws Exception {
		// missing.mp4 gets 404, so the VAST ad never becomes ready; the banner shows a toast only
		// when clicked.
		final ProxyAdLoader vast = load("VIDEO=" + base + "/missing.mp4", "VIDEO");
		assertFalse(vast.isReady());

		final ProxyAdLoader loader = load("STATIC_BANNER=" + base + "/missing.mp4", "STATIC_BANNER");
		final MoPubView banner = (MoPubView) ((ViewGroup) loader.getAdContainer().getChildAt(0)).getChildAt(0);
		banner.getChildAt(0).performClick();
		await(() -> "Error: Could not play video".equals(ShadowToast.getTextOfLatestToast()));
	}
}
