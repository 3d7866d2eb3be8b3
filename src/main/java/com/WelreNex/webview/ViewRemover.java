package com.WelreNex.webview;

import android.view.View;

/**
 * Removes a view from the window manager, ignoring any failure.
 */
final class ViewRemover implements Runnable {
    private OverlayLayout owner;
    private View view;
    
    ViewRemover(OverlayLayout owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public final void run() {
        try {
            // Throws if the view is already detached; that is swallowed.
            owner.windowManager.removeView(view);
        } catch (Throwable t) {
        }
    }
}
