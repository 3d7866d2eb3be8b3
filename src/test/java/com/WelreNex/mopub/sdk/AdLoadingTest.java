package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Looper;

import com.WelreNex.postitial.configuration.module.ReflectedAdModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loading the postitial's ad through the ProxyAdLoader that ReflectedAdModule builds, with the MoPub
 * stand-in and the slot string and enabled formats of the stored configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {

	/**
	 * Stores the slot string and formats, loads the reflected module, and returns its loader once
	 * posted work has run.
	 */
	private ProxyAdLoader load(final String slots, final String... formats) throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ConfigSettings config = new ConfigSettings(context);
		config.setAdUnitId(slots);
		config.setEnabledTags(new HashSet<String>(Arrays.asList(formats)));
		config.setEnabled(true);
		final AdHost module = new AdModuleLoader(context, ReflectedAdModule.class,
				new ModuleSettings(config, new AdConfig(config)), null).load(new Session(ReflectedAdModule.class.getName(), 0));
		// This chain of casts holds only for the module that ReflectedAdModule builds. Any other
		// module type throws ClassCastException here.
		final ProxyAdLoader loader = (ProxyAdLoader) ((PlaybackControlImpl) module.getAdController()).surface.service;
		// Runs the request the loader posted, so tests see its outcome.
		shadowOf(Looper.getMainLooper()).idle();
		return loader;
	}

	@Test
	public void bannerSlotLoadsABannerThatIsReady() throws Exception {
		// an entry with an empty value is read as one
		final ProxyAdLoader loader = load("VIDEO=;STATIC_BANNER=banner-unit", "STATIC_BANNER");
		assertTrue(loader.isReady());
		// adTypeId holds the AdFormat ordinal of the loaded format, or -1 when none loaded.
		assertEquals(AdFormat.STATIC_BANNER.ordinal(), loader.state.adTypeId);
		final com.mopub.mobileads.MoPubView banner = (com.mopub.mobileads.MoPubView) ((android.view.ViewGroup) loader.getAdContainer().getChildAt(0)).getChildAt(0);
		assertEquals("ad:banner-unit", banner.getResponseString());
	}

	@Test
	public void formatWithoutSlotFallsThroughToTheNext() throws Exception {
		// interstitials come before banners, and this slot string has none
		final ProxyAdLoader loader = load("STATIC_BANNER=banner-unit", "STATIC_INTERSTITIAL", "STATIC_BANNER");
		assertTrue(loader.isReady());
		assertEquals(AdFormat.STATIC_BANNER.ordinal(), loader.state.adTypeId);
	}

	@Test
	public void requestWithNoLoadableFormatFinishesNotLoaded() throws Exception {
		final ProxyAdLoader loader = load("VIDEO=video-unit", "STATIC_BANNER", "STATIC_INTERSTITIAL");
		assertTrue(loader.state.isFinished());
		assertFalse(loader.isReady());
		assertEquals(-1, loader.state.adTypeId);
	}

	@Test
	public void adIsReadyUntilItsExpiry() throws Exception {
		final ProxyAdLoader loader = load("STATIC_BANNER=banner-unit", "STATIC_BANNER");
		// Load times 299 s and 301 s ago fall on either side of the 300 s lifetime the test
		// expects.
		loader.state.setLoadTime(System.currentTimeMillis() - 299000);
		assertTrue(loader.isReady());
		assertTrue(loader.getTimeUntilExpiry() > 0);
		loader.state.setLoadTime(System.currentTimeMillis() - 301000);
		assertFalse(loader.isReady());
		assertTrue(loader.getTimeUntilExpiry() < 0);
	}

	@Test
	public void resetAfterMarkReadyStartsANewRequest() throws Exception {
		final ProxyAdLoader loader = load("STATIC_BANNER=banner-unit", "STATIC_BANNER");
		final int shown = loader.state.getRequestId();
		// An older request id leaves the ad ready. Only the current id consumes it.
		loader.markReady(shown - 1);
		assertTrue(loader.isReady());
		loader.markReady(shown);
		assertFalse(loader.isReady());

		// reset returns the new request id, which becomes current. Idling then lets it load.
		final int next = loader.reset();
		assertNotEquals(shown, next);
		assertTrue(loader.isCurrent(next));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loader.isReady());
	}
}
