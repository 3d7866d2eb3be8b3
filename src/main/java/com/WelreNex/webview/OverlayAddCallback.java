package com.WelreNex.webview;

import android.graphics.Color;
import android.view.WindowManager;

/**
 * Adds the overlay view to the window manager and reports the outcome, true or false, to an
 * optional callback.
 */
final class OverlayAddCallback implements Mapper {
    private OverlayController overlay;
    private Mapper callback;

    OverlayAddCallback(OverlayController owner, Mapper callback) {
        overlay = owner;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object arg) {
        return addOverlay((Dimensions) arg);
    }

    private Void addOverlay(Dimensions dimensions) {
        WindowManager.LayoutParams params = OverlayController.createLayoutParams(overlay, overlay.state, dimensions);

        try {
            overlay.overlayView.setBackgroundColor(Color.BLACK);
            // Preparation must come before addView so the view is ready when it is attached.
            overlay.prepareOverlay();
            overlay.windowManager.addView(overlay.overlayView, params);
            if (callback != null) {
                callback.apply(true);
            }
        } catch (Throwable t) {
            // A failed add marks the overlay hidden so later show tasks skip it.
            overlay.state.visible = false;
            if (callback != null) {
                // The callback hears false on failure; a null callback is simply skipped.
                callback.apply(false);
            }
        }
        return null;
    }
}
