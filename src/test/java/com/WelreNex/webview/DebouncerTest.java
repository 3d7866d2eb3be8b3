package com.WelreNex.webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The Debouncer runs its callback once per burst of calls, and again for a later burst.
 */
@RunWith(RobolectricTestRunner.class)
public class DebouncerTest {

	@Test
	public void runsCallbackOncePerBurst() throws Exception {
		final LinkedBlockingQueue<Object> runs = new LinkedBlockingQueue<Object>();
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		final Debouncer debouncer = new Debouncer(new Mapper() {
			@Override
			public Object apply(final Object arg) {
				runs.add("run");
				return null;
			}
		}, executor, 1500);
		try {
			// The second burst checks that the debouncer runs again after the first run.
			for (int burst = 0; burst < 2; burst++) {
				for (int i = 0; i < 10; i++) {
					debouncer.execute();
				}
				// it waits the delay that it is given
				assertNull(runs.poll(1000, TimeUnit.MILLISECONDS));
				assertNotNull(runs.poll(5, TimeUnit.SECONDS));
				// the next DelayedDispatch, if any, would wait its delay and then queue a second run
				assertNull(runs.poll(700, TimeUnit.MILLISECONDS));
			}
		} finally {
			// shutdownNow stops the executor thread so it does not outlive the test.
			executor.shutdownNow();
		}
	}
}
