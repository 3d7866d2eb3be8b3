package com.WelreNex.webview;

import android.graphics.Color;
import android.view.WindowManager;

/**
 * Recomputes layout params for new dimensions and updates the existing overlay view.
 */
final class OverlayLayoutUpdater implements Mapper {
    private OverlayShowTask owner;
    
    OverlayLayoutUpdater(OverlayShowTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final Object apply(Object arg) {
        return applyLayout((Dimensions) arg);
    }

    private Void applyLayout(Dimensions dimensions) {
        WindowManager.LayoutParams params = OverlayController.createLayoutParams(owner.owner.owner, owner.owner.owner.state, dimensions);
        // Not focusable, so the overlay does not take key input from the window below.
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        try {
            // In TOUCHABLE_NOT_TRANSPARENT_BEHIND mode the layout is left unchanged.
            if(TouchMode.TOUCHABLE_NOT_TRANSPARENT_BEHIND != owner.owner.owner.touchMode) {
                owner.owner.owner.overlayView.setBackgroundColor(Color.BLACK);
                owner.owner.owner.windowManager.updateViewLayout(owner.owner.owner.overlayView, params);
            }
        } catch(Throwable t) {
        }
        return null;
    }
}
