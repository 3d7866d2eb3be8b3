package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the icon executor after a pause. It loads the paused icon and posts a PauseIconSetter to
 * the handler; a DisplayException leaves the play button unchanged.
 */
final class PauseIconLoader implements Runnable {

    final PlayPauseClickListener owner;
    
    PauseIconLoader(PlayPauseClickListener owner) { this.owner = owner; }
    
    @Override
    public final void run()
    {
        try {
            Drawable drawable = (Drawable) owner.host.icons.pausedIcon.load();
            owner.handler.post(new PauseIconSetter(this,drawable));
        } catch (DisplayException e) {
        }
    }
}
