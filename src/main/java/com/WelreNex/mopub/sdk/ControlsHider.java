/*
 * Posted to the UI handler by ProgressUpdater once its three-second refresh ends, hiding the
 * control panel and the volume bar.
 */
package com.WelreNex.mopub.sdk;

import android.view.View;

final class ControlsHider implements Runnable {
    
    private ProgressUpdater owner;
    
    ControlsHider(ProgressUpdater owner) { this.owner = owner; }
    
    @Override
    public final void run()
    {
        // The hidden views take no layout space.
        owner.panel.setVisibility(View.GONE);
        owner.volumeBar.setVisibility(View.GONE);
    }
}
