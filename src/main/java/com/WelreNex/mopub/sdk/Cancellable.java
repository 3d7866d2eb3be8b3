/*
 * An Event that can also be cancelled.
 */
package com.WelreNex.mopub.sdk;

public interface Cancellable extends Event {
	void cancel();
}
