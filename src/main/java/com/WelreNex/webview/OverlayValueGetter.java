package com.WelreNex.webview;

/**
 * Returns the overlay controller's current orientation.
 */
final class OverlayValueGetter implements ValueProvider {
    private OverlayController overlay;

    OverlayValueGetter(OverlayController owner) {
        overlay = owner;
    }

    @Override
    public final Object getValue() {
        return overlay.orientation;
    }
}
