package com.WelreNex.mopub.sdk;

/**
 * A one-step action that the library hands around: it takes one argument and may give back a result.
 */
public interface Callback {
	/**
	 * The argument may be unused, and the result may be null.
	 */
	Object call(Object arg);
}
