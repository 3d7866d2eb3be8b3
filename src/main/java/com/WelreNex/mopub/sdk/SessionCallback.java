package com.WelreNex.mopub.sdk;

/**
 * Callback for setting an interaction level, handling an exit by ExitMode, and reporting whether
 * it is enabled.
 */
public interface SessionCallback {

	void setLevel(int interactionLevel);

	void handleExit(ExitMode exitMode, final Callback callback);

	boolean isEnabled();

}
