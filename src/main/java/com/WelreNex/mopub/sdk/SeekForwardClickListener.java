package com.WelreNex.mopub.sdk;

import android.view.View;

/**
 * Skips the video forward five seconds, refreshing the controls first when a progressTask is set.
 */
final class SeekForwardClickListener implements View.OnClickListener {

    private PlayerHost host;
    
    SeekForwardClickListener(PlayerHost host) { this.host = host; }
    
    @Override
    public final void onClick(View v)
    {
        if(host.progressTask != null)
            host.controlsExecutor.execute(host.progressTask);
        // The play state is read before seeking, so playback resumes afterward only if it was
        // playing; a paused video stays paused.
        boolean wasPlaying = host.videoView.isPlaying();
        host.videoView.seekTo(host.videoView.getCurrentPosition() + 5000);
        if(wasPlaying)
        {
            host.videoView.start();
            return;
        }
    }
}
