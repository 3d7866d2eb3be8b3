package com.WelreNex.postitial.activity.backing;

import com.WelreNex.mopub.sdk.AdDisplayController;
import com.WelreNex.mopub.sdk.BaseAdActivity;
import com.WelreNex.mopub.sdk.DisplayException;
import com.WelreNex.mopub.sdk.DisplayFactory;
import com.WelreNex.mopub.sdk.Logger;
import com.WelreNex.mopub.sdk.OrderedSet;
import com.WelreNex.postitial.Postitial;

import java.util.Set;

/**
 * Activity that closes overlays, using the closing controllers and display factories from the
 * configuration.
 */
public class OverlayClosingActivityImpl extends BaseAdActivity {

	private static final Logger logger = new Logger();

	@Override
	protected final Set getClosingControllers() {

		final Postitial pos = Postitial.initialize(this);

		// Unlike the viewing activity, this returns null instead of an empty set when there is no
		// Postitial instance.
		return pos != null ? pos.getConfiguration().getClosingControllers() : null;
	}

	@Override
	protected final AdDisplayController getController() {

		final Postitial pos = Postitial.initialize(this);

		return pos != null ? pos.getConfiguration().getAdDisplayController() : null;
	}

	@Override
	protected final Set getDisplayFactories() {

		final Postitial pos = Postitial.initialize(this);
		final Set ret = new OrderedSet();

		if (pos != null) {

			final Set facts = pos.getConfiguration().getClosingDisplayFactories();
			// The closing factories may be null, and that case is treated the same as having no
			// factories.
			if (facts != null) {

				for (final DisplayFactory fac : (Set<DisplayFactory>) facts) {

					try {

						ret.add(fac.create(this));
					}
					catch (final DisplayException e) {

						// factories that fail are skipped
					}
				}
			}
		}

		return ret;
	}
}
