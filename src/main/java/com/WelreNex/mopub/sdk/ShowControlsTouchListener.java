package com.WelreNex.mopub.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * Touch handler on the player that shows the controls and runs the host's progressTask, which
 * refreshes them and hides them after about three seconds.
 */
final class ShowControlsTouchListener implements View.OnTouchListener {
        
    private View panel;
    private SeekBar volumeBar;
    private PlayerHost host;
    
    ShowControlsTouchListener(PlayerHost host, View panel,
            SeekBar volumeBar) {
        this.host = host;
        this.panel = panel;
        this.volumeBar = volumeBar;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // The volume bar appears only while sound is on.
        panel.setVisibility(View.VISIBLE);
        if (host.soundOn)
            volumeBar.setVisibility(View.VISIBLE);
        if (host.progressTask != null)
            host.controlsExecutor.execute(host.progressTask);
        // Returning false leaves the event unconsumed, so the touched view's normal handling still
        // runs.
        return false;
    }
}
