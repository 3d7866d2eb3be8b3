/*
 * Click handler for the mute button that toggles the host's soundOn flag. Each toggle changes the
 * music stream volume and queues a background icon load whose setter swaps the button image on the
 * handler's thread. It then shows the control panel and runs the host's progressTask, which
 * refreshes the controls and later hides them.
 */
package com.WelreNex.mopub.sdk;

import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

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
        // Flipped first, so all the branches below act on the new state.
        host.soundOn = !host.soundOn;
        
        if (host.soundOn)
        {
            host.iconExecutor.execute(new MuteIconLoader(this));
            // When sound comes back on, a saved volume below half the maximum is raised to 80% of
            // the maximum. For example, with a maximum of 15, 15/2 = 7; a saved 3 is below that,
            // so the volume becomes (15 << 3) / 10 = 120 / 10 = 12, while a saved 9 is restored as
            // is.
            if (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 > host.savedVolume)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) << 3) / 10, 0);
            else
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, host.savedVolume, 0);
        }
        else
        {
            host.iconExecutor.execute(new UnmuteIconLoader(this));
            // The current volume is saved before muting, so turning sound on can restore it; flags
            // 0 means no system volume UI is shown.
            host.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        panel.setVisibility(View.VISIBLE);
        // The volume bar is shown only while sound is on.
        if (host.soundOn)
            volumeBar.setVisibility(View.VISIBLE);
        else
            volumeBar.setVisibility(View.GONE);
        host.controlsExecutor.execute(host.progressTask);
    }
}
