package com.WelreNex.mopub.sdk;

import android.view.ViewGroup;

/**
 * The ad service of a module: holds one loaded ad, tells whether it is ready and hands its
 * container over; reset() starts a new request and returns its id.
 */
public interface AdRenderer {
	void clearAd();

	boolean canRequest(int id);

	ViewGroup getAdContainer();

	boolean isCurrent(int id);

	boolean isReady();

	void markReady(int id);

	long getTimeUntilExpiry();

	int reset();

	void setLockedOrientation(int lockedOrientation);
}
