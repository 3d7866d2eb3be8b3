package com.WelreNex.postitial.activity.backing;

import android.os.Bundle;
import android.view.Window;

import com.WelreNex.mopub.sdk.AdViewingActivity;
import com.WelreNex.mopub.sdk.DisplayException;
import com.WelreNex.mopub.sdk.DisplayFactory;
import com.WelreNex.mopub.sdk.Logger;
import com.WelreNex.mopub.sdk.OrderedSet;
import com.WelreNex.postitial.Postitial;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity that shows an ad using the viewing controllers and display factories from the Postitial
 * configuration.
 */
public class AdViewingActivityImpl extends AdViewingActivity {

	private static final Logger logger = new Logger();

	@Override
	protected final void onReady() {
	}

	@Override
	protected final Set getViewingControllers() {

		final Postitial pos = Postitial.initialize(this);

		// When there is no Postitial instance, an empty set is returned instead of null.
		return pos != null ? pos.getConfiguration().getViewingControllers() : new HashSet();
	}

	@Override
	protected final Set getDisplayFactories() {

		final Postitial pos = Postitial.initialize(this);
		// The set is ordered, so the displays keep the order in which the factories are iterated.
		final Set ret = new OrderedSet();

		if (pos != null) {

			for (final DisplayFactory fac : (Set<DisplayFactory>) pos.getConfiguration().getViewingDisplayFactories()) {

				try {

					ret.add(fac.create(this));
				}
				catch (final DisplayException e) {

					// factories that fail are skipped
				}
			}
		}

		return ret;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// Hides the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The window feature must be requested before super.onCreate, because the base class may
		// set the content view.
		super.onCreate(savedInstanceState);
	}
}
