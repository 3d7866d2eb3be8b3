package com.WelreNex.webview;

/**
 * Creates and shows the overlay only if the state is still visible when the posted task runs.
 */
final class OverlayShowTask implements Runnable {
    final ShowOverlayCallback owner;
    
    OverlayShowTask(ShowOverlayCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Visibility may have changed between posting and running, so it is checked here.
        if (owner.owner.state.visible) {
            OverlayController.createAndShowOverlay(owner.owner.context, owner.owner.handler, new OverlayLayoutUpdater(this), new WindowProvider(this));
        }
    }
}
