package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Prepares the loader off the main thread: when the module's slot string holds a video slot, it
 * makes the video cache folders, and video is left out of requests while they can't be made.
 */
final class AdLoadTask implements Runnable {
	private static final Logger logger = new Logger();
	private static volatile boolean videoDisabled;

	private final Context context;
	private final AdState state;
	private final LoaderProvider registryProvider;

	AdLoadTask(final Context context, final AdState state, final LoaderProvider registryProvider) {
		this.context = context;
		this.state = state;
		this.registryProvider = registryProvider;
	}

	static boolean isVideoDisabled() {
		return videoDisabled;
	}

	@Override
	public final void run() {
		state.setLoaderRunning(true);
		try {
			final String slots = ((ModuleSettings) registryProvider.get()).getAdUnitId();
			if (slots != null && slots.contains(AdFormat.VIDEO + "=")) {
				// the folders that VideoCacheWriter and VastVideoCacheWriter write to
				final String base = Environment.getExternalStorageDirectory().getPath() + "/postitial/ads/";
				final File banner = new File(base + "mopub");
				final File vast = new File(base + "vast-mopub");
				banner.mkdirs();
				vast.mkdirs();
				videoDisabled = !(banner.isDirectory() && vast.isDirectory());
				logger.d("video cache for " + context.getPackageName() + (videoDisabled ? " unavailable" : " ready"));
			}
		} catch (final DisplayException e) {
			logger.d("no settings for the load task: " + e.getMessage());
		} finally {
			state.setLoaderRunning(false);
		}
	}
}
