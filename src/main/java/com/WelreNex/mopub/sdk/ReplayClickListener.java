package com.WelreNex.mopub.sdk;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

/**
 * Replays the host's video from the start, refreshing the controls when a progressTask exists and
 * loading the playing icon onto the replay button in the background.
 */
final class ReplayClickListener implements View.OnClickListener {

    final PlayerHost host;
    final Handler handler;
    final ImageButton replayButton;
    
    ReplayClickListener(PlayerHost host, Handler handler,
            ImageButton replayButton) {
        this.host = host;
        this.handler = handler;
        this.replayButton = replayButton;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (host.progressTask != null)
            host.controlsExecutor.execute(host.progressTask);
        host.iconExecutor.execute(new ReplayIconLoader(this));
        // Seeks to zero before start, so playback always restarts from the beginning, even
        // mid-play.
        host.videoView.seekTo(0);
        host.videoView.start();
    }
}
