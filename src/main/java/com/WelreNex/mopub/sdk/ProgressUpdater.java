package com.WelreNex.mopub.sdk;

import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Background task, run on the host's controls executor, that shows the controls' current state for
 * about three seconds. It sets the volume bar once, then repeatedly reads the video position and
 * posts ProgressTextUpdater runs to the UI handler. At the end it posts ControlsHider.
 */
final class ProgressUpdater implements Runnable {

    private PlayerHost host;
    private AudioManager audioManager;
    final SeekBar volumeBar;
    private Handler handler;
    final SeekBar progressBar;
    final TextView timeText;
    final View panel;
    
    ProgressUpdater(PlayerHost host, AudioManager audioManager,
            SeekBar volumeBar, Handler handler, 
            SeekBar progressBar, TextView timeText,
            View panel) {
        this.host = host;
        this.audioManager = audioManager;
        this.volumeBar = volumeBar;
        this.handler = handler;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.panel = panel;

    }

    @Override
    public final void run()
    {
        try {
            // The music stream's volume is shown as a percentage of its
            // maximum, e.g. 6 of 15 gives 40.
            float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int videoVolume = (int) (volume / maxVolume * 100.0F);
            volumeBar.setProgress(videoVolume);

            // The three-second window is measured from here with the wall clock, so about six
            // refreshes happen: at 0, 500, 1000, 1500, 2000 and 2500 ms.
            long startTime = System.currentTimeMillis();
            
            // Refresh the progress display every half second for three seconds, then hide the controls
            while (System.currentTimeMillis() < (3000L + startTime)) {
                int currentMilli = host.videoView.getCurrentPosition();
                int totalMilli = host.videoView.getDuration();
                // Worked example: a position of 75500 ms out of 200000 ms gives 75 seconds, so 1
                // minute 15 seconds, and 75500 / 200000 * 100 = 37.75, cast down to 37 percent.
                int totalSeconds = currentMilli / 1000;
                int currentMinute = totalSeconds / 60;
                int currentSecond = totalSeconds % 60;
                // Float division is used, so a zero duration gives NaN or infinity instead of an
                // ArithmeticException.
                int percentDone = (int) ((float) currentMilli / (float) totalMilli * 100F);
                handler.post(new ProgressTextUpdater(this, percentDone, currentMinute, currentSecond));
                Thread.sleep(500L);
            }
            // Reached only when the loop ends normally; an interrupt during sleep returns without
            // hiding the controls.
            handler.post(new ControlsHider(this));
        } catch (InterruptedException e) {
        }
    }
}
