package com.WelreNex.postitial;

import com.WelreNex.mopub.sdk.Callback;
import com.WelreNex.mopub.sdk.ConfigSettings;
import com.WelreNex.mopub.sdk.LogEventRequest;

import java.util.Collections;

/**
 * Listener of the ad module: queues each of its ad events ("ad shown", "ad closed") for the server
 * under the configuration's tag.
 */
final class AdEventLogger implements Callback {
	private final Postitial owner;
	private final ConfigSettings settings;

	AdEventLogger(final Postitial owner, final ConfigSettings settings) {
		this.owner = owner;
		this.settings = settings;
	}

	@Override
	public final Object call(final Object event) {
		// logQueue is null when the configuration names no server, and then events are dropped.
		// Otherwise each event goes alone in a one-item request, tagged "postitial" when no tag is
		// set.
		if (owner.logQueue != null)
			owner.logQueue.add(new LogEventRequest(Collections.singletonList(event), 1,
					settings.getTag() != null ? settings.getTag() : "postitial", 1));
		return null;
	}
}
