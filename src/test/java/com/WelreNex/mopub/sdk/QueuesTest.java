package com.WelreNex.mopub.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.WelreNex.server.PostitialServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.xml.parsers.SAXParserFactory;

/**
 * The configuration queue and the log queue against the server stand-in on a loopback port; the
 * runs that the queues hand to their executor are run here, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class QueuesTest {
	private static final File DATA = new File("stubs/server/com/WelreNex/server/postitial-config.properties");
	private static final String APP = "sylalio.games.reactor";

	private final Context context = RuntimeEnvironment.getApplication();
	private final LinkedList<Runnable> tasks = new LinkedList<>();
	/**
	 * Runs are only queued here, never started, so each test decides when they run and they all
	 * run on the test thread.
	 */
	private final Executor executor = tasks::add;
	private final Set<Object> tags = new HashSet<>();
	private PostitialServer server;
	private int port;
	private String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port; start returns it, and it is kept so the server
		// can be brought back at the same address.
		server = new PostitialServer(0, DATA);
		port = server.start();
		url = "http://127.0.0.1:" + port + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Where ConfigSettings keeps the stored configuration. */
	private SharedPreferences prefs() {
		return context.getSharedPreferences("postitial-settings", Context.MODE_PRIVATE);
	}

	private boolean configured() {
		return prefs().getBoolean("configured", false);
	}

	/** Runs the queue runs handed to the executor; gives the delayed retries that were scheduled. */
	private List<Runnable> runTasks() {
		final List<Runnable> delayed = new ArrayList<>();
		// Polling until empty also picks up runs that a run queues while it runs.
		for (Runnable task; (task = tasks.poll()) != null;) {
			if (task instanceof QueuedJobRunner) {
				task.run();
			} else {
				// Anything but a queue run is a delayed retry; it is collected for the test and
				// not run here.
				delayed.add(task);
			}
		}
		return delayed;
	}

	/** Runs a delayed retry without its two-minute wait (an interrupt ends the wait), then the run it starts. */
	private List<Runnable> runDelayed(final Runnable retry) {
		// The flag is set on this thread because the retry runs on this thread.
		Thread.currentThread().interrupt();
		retry.run();
		return runTasks();
	}

	private UpdateConfigRunner configQueue(final String appId, final AdConfig config) {
		return new ConfigJobFactory(context, executor, appId, new ServiceDAO(url), config, new ConfigSettings(context),
				arg -> tags.addAll((Set) arg)).getQueue();
	}

	private QueuedJobRunner logQueue() {
		return new JobQueueFactory(context, executor, APP, new ServiceDAO(url), new ConfigSettings(context)).getQueue();
	}

	@Test
	public void configurationIsFetchedStoredAndReadBackOnTheNextStart() {
		final AdConfig config = new AdConfig(new ConfigSettings(context));
		configQueue(APP, config).add(new UpdateResult());
		// An empty list means the job succeeded and no retry was scheduled.
		assertTrue(runTasks().isEmpty());

		assertEquals(5, config.delay);
		assertTrue(config.skippable);
		assertEquals(180000, config.retryIntervalMillis);
		assertEquals(new HashSet<>(Arrays.asList("STATIC_BANNER", "STATIC_INTERSTITIAL")), tags);

		final ConfigSettings stored = new ConfigSettings(context);
		assertTrue(configured());
		assertEquals("STATIC_BANNER=reactor-banner;STATIC_INTERSTITIAL=reactor-interstitial", stored.getAdUnitId());
		assertEquals(3, prefs().getInt("numericCode", 0));
		assertTrue(stored.isEnabled() && prefs().getBoolean("closeable", false));
		assertEquals("Reactor", prefs().getString("label", null));
		assertEquals("exit", stored.getTag());
		// A fresh AdConfig reads the delay back from the stored settings alone.
		assertEquals(5, new AdConfig(stored).delay);
	}

	@Test
	public void unknownAppKeepsTheStoredConfigurationWithoutRetry() {
		final AdConfig config = new AdConfig(new ConfigSettings(context));
		configQueue("other.app", config).add(new UpdateResult());
		assertTrue(runTasks().isEmpty());
		// A delay of 0 means the queue applied nothing to the configuration.
		assertEquals(0, config.delay);
		assertTrue(tags.isEmpty());
		assertFalse(configured());
	}

	@Test
	public void configJobFailsWhileServerIsDownSurvivesRestartAndIsSentWhenItIsBack() throws Exception {
		// The server is stopped before the job is queued, so the first attempt fails.
		server.stop();
		final AdConfig config = new AdConfig(new ConfigSettings(context));
		configQueue(APP, config).add(new UpdateResult());
		final List<Runnable> delayed = runTasks();
		assertEquals(1, delayed.size());
		assertTrue(delayed.get(0) instanceof DelayedConfigRetry);
		assertEquals(0, config.delay);
		assertFalse(configured());

		// A restart finds the job in the cache files: it runs, fails again and is retried later.
		final AdConfig restarted = new AdConfig(new ConfigSettings(context));
		configQueue(APP, restarted).retry();
		final List<Runnable> again = runTasks();
		assertEquals(1, again.size());

		// Reusing the same port keeps the queue's url valid for the retry.
		server = new PostitialServer(port, DATA);
		server.start();
		assertTrue(runDelayed(again.get(0)).isEmpty());
		assertEquals(5, restarted.delay);
		assertTrue(configured());
	}

	@Test
	public void logEventsReachTheServerAndARefusedBatchStaysQueued() {
		final QueuedJobRunner log = logQueue();
		log.add(new LogEventRequest(Arrays.asList("ad shown", "ad closed"), 1, "exit", 2));
		assertTrue(runTasks().isEmpty());
		final String client = new ConfigSettings(context).getClientId();
		// Each log line is the app, the client id, the tag and the event, separated by spaces.
		assertEquals(Arrays.asList(APP + " " + client + " exit ad shown", APP + " " + client + " exit ad closed"),
				server.getLogs());

		// The server refuses an empty batch (an "r" error answer): the batch stays queued across a restart.
		log.add(new LogEventRequest(Collections.emptyList(), 1, "exit", 0));
		final List<Runnable> delayed = runTasks();
		assertEquals(1, delayed.size());
		assertTrue(delayed.get(0) instanceof DelayedRetryRunnable);
		// A new queue finds the refused batch and tries it again; it is refused again, so the
		// server still holds only the two earlier lines.
		logQueue().retry();
		assertEquals(1, runTasks().size());
		assertEquals(2, server.getLogs().size());
	}

	@Test
	public void parsersReadTheAnswerAndRefuseAnRWithoutSOrI() throws Exception {
		final EventResponseParser event = new EventResponseParser();
		parse("<r s=\"ok\" i=\"2 events\"><pc/></r>", event);
		assertTrue(event.isPageComplete());
		assertEquals("ok", event.buildResult().status);
		assertEquals("2 events", event.buildResult().info);

		final ErrorResponseParser error = new ErrorResponseParser();
		parse("<r s=\"400\" i=\"no events\"/>", error);
		assertFalse(error.isPageComplete());
		assertEquals("no events", error.buildResult().info);

		// Each parser throws when either the s or the i attribute is missing.
		for (final String answer : new String[] {"<r s=\"ok\"/>", "<r i=\"1\"/>"}) {
			assertThrows(SAXException.class, () -> parse(answer, new EventResponseParser()));
			assertThrows(SAXException.class, () -> parse(answer, new ErrorResponseParser()));
		}
	}

	private static void parse(final String answer, final DefaultHandler parser) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(answer.getBytes("UTF-8")), parser);
	}
}
