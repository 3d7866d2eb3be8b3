package com.WelreNex.mopub.sdk;

/**
 * Cleans up after an ad activity: closes the ad and unregisters the activity's receiver.
 */
final class ReceiverUnregisterTask implements Runnable {

	private BaseAdActivity activity;
	private AdDisplayController adDisplayController;

	ReceiverUnregisterTask(final BaseAdActivity activity,
			final AdDisplayController controller) {
		this.activity = activity;
		adDisplayController = controller;
	}

	@Override
	public final void run() {
		// The cleanup only happens when the lookup does not find the activity.
		if (!ReflectionUtil.lookup(activity.getClass().getName(),
				activity).found) {
			if (adDisplayController != null) {
				adDisplayController.closeAd();
			}
			// The receiver may already be unregistered or never registered, so a failure here is
			// ignored.
			try {
				activity.unregisterReceiver(activity.receiver);
			} catch (final Exception e) {
				// ignored
			}
		}
	}
}
