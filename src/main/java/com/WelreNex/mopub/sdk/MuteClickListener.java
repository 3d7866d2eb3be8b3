package com.WelreNex.mopub.sdk;

import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Toggles sound by driving the music stream volume, remembering the level so unmuting restores it.
 */
final class MuteClickListener implements View.OnClickListener {

    final PlayerHost host;
    final Handler handler;
    final ImageButton muteButton;
    private AudioManager audioManager;
    private View panel;
    private SeekBar volumeBar;
    
    MuteClickListener(PlayerHost host, Handler handler, ImageButton muteButton,
            AudioManager audioManager, View panel, SeekBar volumeBar) {
        this.host = host;
        this.handler = handler;
        this.muteButton = muteButton;
        this.audioManager = audioManager;
        this.panel = panel;
        this.volumeBar = volumeBar;
    }
    
    @Override
    public final void onClick(View v)
    {
        host.soundOn = !host.soundOn;
        
        if (host.soundOn)
        {
            host.iconExecutor.execute(new MuteIconLoader(this));
            // If the saved level is below half the maximum, unmuting uses 80 percent instead; with
            // a maximum of 15, a saved 5 becomes 12.
            if (audioManager.getStreamMaxVolume(3) / 2 > host.savedVolume)
                audioManager.setStreamVolume(3, (audioManager.getStreamMaxVolume(3) << 3) / 10, 0);
            else
                audioManager.setStreamVolume(3, host.savedVolume, 0);
        }
        else
        {
            host.iconExecutor.execute(new UnmuteIconLoader(this));
            // Saved before zeroing so the next unmute can restore it.
            host.savedVolume = audioManager.getStreamVolume(3);
            audioManager.setStreamVolume(3, 0, 0);
        }
        // Controls are shown after any toggle; the volume bar only when sound ends up on.
        panel.setVisibility(0);
        if (host.soundOn)
            volumeBar.setVisibility(0);
        else
            volumeBar.setVisibility(8);
        // Unlike the other listeners, this runs progressTask without a null check.
        host.controlsExecutor.execute(host.progressTask);
    }
}
