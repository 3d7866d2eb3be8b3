package com.WelreNex.mopub.sdk;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

/**
 * Toggles the host's video between playing and paused. The icon change is loaded on the host's
 * icon executor and then applied through this listener's handler.
 */
final class PlayPauseClickListener implements View.OnClickListener {
    
    final PlayerHost host;
    final Handler handler;
    final ImageButton playButton;

    PlayPauseClickListener(PlayerHost host, Handler handler, ImageButton playButton) {
        this.host = host;
        this.handler = handler;
        this.playButton = playButton;
    }
    
    @Override
    public final void onClick(View v)
    {
        // Pausing queues a no-op on the controls executor, pauses and swaps to the paused icon;
        // the early return keeps the start path from running.
        if(host.videoView.isPlaying())
        {
            host.controlsExecutor.execute(new PauseNoOp(this));
            host.videoView.pause();
            host.iconExecutor.execute(new PauseIconLoader(this));
            return;
        }
        // progressTask may be null, so the controls refresh only when one has been set.
        if(host.progressTask != null)
            host.controlsExecutor.execute(host.progressTask);
        host.iconExecutor.execute(new PlayIconLoader(this));
        host.videoView.start();
    }
}
