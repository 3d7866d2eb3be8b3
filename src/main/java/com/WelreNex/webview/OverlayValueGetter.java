package com.WelreNex.webview;

/**
 * Returns the overlay controller's current window.
 */
final class OverlayValueGetter implements ValueProvider {
    private OverlayController overlay;

    OverlayValueGetter(OverlayController owner) {
        overlay = owner;
    }

    @Override
    public final Object getValue() {
        return overlay.window;
    }
}
