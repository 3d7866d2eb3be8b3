package com.WelreNex.mopub.sdk;

/**
 * Empty task queued on the controls executor when playback is paused; its run does nothing.
 */
final class PauseNoOp implements Runnable {

    PauseNoOp(PlayPauseClickListener owner) {}
    
    @Override
    public final void run() {}
}
