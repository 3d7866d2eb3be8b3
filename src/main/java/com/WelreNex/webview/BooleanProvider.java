package com.WelreNex.webview;

/**
 * Marker for providers whose getValue yields a Boolean.
 */
public interface BooleanProvider extends ValueProvider {
}
