package com.WelreNex.mopub.sdk;

/**
 * Shows or hides the close button of the module's ad.
 */
final class CloseButtonTask implements Runnable {
	private final AdShowCallback callback;
	private final boolean visible;

	CloseButtonTask(final AdShowCallback callback, final boolean visible) {
		this.callback = callback;
		this.visible = visible;
	}

	/**
	 * The ad controller must be a PlaybackControlImpl; another type throws ClassCastException.
	 */
	@Override
	public final void run() {
		((PlaybackControlImpl) callback.owner.getAdController()).surface.setCloseVisible(visible);
	}
}
