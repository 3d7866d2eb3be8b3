package com.WelreNex.mopub.sdk;

/**
 * Posted to the UI thread when the progress window ends.
 */
final class ControlsHider implements Runnable {
    
    private ProgressUpdater owner;
    
    ControlsHider(ProgressUpdater owner) { this.owner = owner; }
    
    @Override
    public final void run()
    {
        // 8 is View.GONE, so the hidden views take no layout space.
        owner.panel.setVisibility(8);
        owner.volumeBar.setVisibility(8);
    }
}
