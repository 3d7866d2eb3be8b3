package com.WelreNex.mopub.sdk;

/**
 * Four exit modes; copyValues returns a cloned array of them in declaration order.
 */
public enum ExitMode {
	AFTER_EXIT_BACK,
	AFTER_CALL,
	AFTER_TEXT,
	AFTER_EXIT_HOME;
	
	public static ExitMode[] copyValues() {
		return values().clone();
	}
}
