package com.WelreNex.mopub.sdk;

/**
 * Something a controller can be handed: a display of an ad activity or a cancellable request.
 */
public interface Event {
}
