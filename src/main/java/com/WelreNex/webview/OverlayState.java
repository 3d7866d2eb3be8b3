package com.WelreNex.webview;

/**
 * Volatile fields, since the overlay is read and written from several threads.
 */
final class OverlayState {
	volatile boolean visible;
	volatile int lastStatus;
	volatile int widthValue;
	volatile int heightValue;
	volatile int cachedOrientation;
}
