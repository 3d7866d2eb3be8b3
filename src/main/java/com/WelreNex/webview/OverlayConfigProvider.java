package com.WelreNex.webview;

/**
 * Returns the overlay controller's current orientation.
 */
final class OverlayConfigProvider implements ValueProvider {
    private OverlayController overlay;

    OverlayConfigProvider(OverlayController owner) {
        overlay = owner;
    }

    @Override
    public final Object getValue() {
        return overlay.orientation;
    }
}
