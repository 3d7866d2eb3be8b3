package com.WelreNex.webview;

/**
 * Returns the overlay controller's current orientation when asked.
 */
final class WindowProvider implements ValueProvider {
    private OverlayShowTask owner;
    
    WindowProvider(OverlayShowTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final Object getValue() {
        return owner.owner.owner.orientation;
    }
}
