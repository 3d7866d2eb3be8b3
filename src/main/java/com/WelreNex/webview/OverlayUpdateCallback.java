package com.WelreNex.webview;

import android.graphics.Color;
import android.view.WindowManager;

/**
 * Applies new dimensions to an overlay view that is already attached.
 */
final class OverlayUpdateCallback implements Mapper {
    private OverlayController overlay;

    OverlayUpdateCallback(OverlayController owner) {
        overlay = owner;
    }

    @Override
    public final Object apply(Object arg) {
        return updateOverlay((Dimensions) arg);
    }

    private Void updateOverlay(Dimensions dimensions) {
        WindowManager.LayoutParams params = OverlayController.createLayoutParams(overlay, overlay.state, dimensions);
        try {
            overlay.overlayView.setBackgroundColor(Color.BLACK);
            // Throws if the view is not attached; that is caught and ignored below.
            overlay.windowManager.updateViewLayout(overlay.overlayView, params);
        } catch (Throwable t) {
        }
        return null;
    }

}
