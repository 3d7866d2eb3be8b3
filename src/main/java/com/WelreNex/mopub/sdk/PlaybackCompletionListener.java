package com.WelreNex.mopub.sdk;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Handles the end of playback. It rewinds the video, resets the progress bar and time text, shows
 * the controls, and starts a background load of the paused icon onto the play button. Nothing here
 * schedules the controls to hide; they stay shown until a touch or click runs progressTask.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayerHost host;
    private SeekBar progressBar;
    private TextView timeText;
    private View panel;
    private SeekBar volumeBar;
    final Handler handler;
    final ImageButton playButton;
    private Uri source;
    
    PlaybackCompletionListener(PlayerHost host, SeekBar progressBar,
            TextView timeText, View panel, 
            SeekBar volumeBar, Handler handler, ImageButton playButton,
            Uri source) {
        this.host = host;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.panel = panel;
        this.volumeBar = volumeBar;
        this.handler = handler;
        this.playButton = playButton;
        this.source = source;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        host.videoView.seekTo(0);
        progressBar.setProgress(0);
        // Matches the minutes:seconds format that ProgressTextUpdater writes, at zero.
        timeText.setText("0:00");
        panel.setVisibility(View.VISIBLE);
        
        // The volume bar is shown only while sound is on, as the touch and mute handlers also do.
        if (host.soundOn)
        {
            volumeBar.setVisibility(View.VISIBLE);
        }
        
        host.iconExecutor.execute(new CompletionIconLoader(this));
        
        // Only on devices whose model name is droidx (any case) is the video reloaded from its
        // source Uri after completion.
        if (Build.MODEL.toLowerCase().equalsIgnoreCase("droidx"))
        {
            host.videoView.reload(source);
        }
        
        // Queues an empty task on the controls executor.
        host.controlsExecutor.execute(new CompletionNoOp(this));
    }
}
