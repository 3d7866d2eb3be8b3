package com.WelreNex.webview;

/**
 * Posts the overlay show step to the owner's handler and returns false at once.
 */
public class ShowOverlayCallback implements Mapper {
    final OverlayController owner;
    
    ShowOverlayCallback(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object ignored) {
        // Posting moves the window work onto the handler's thread.
        owner.handler.post(new OverlayShowTask(this));
        return false;
    }
}
