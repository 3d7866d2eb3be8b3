package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the icon executor when playback starts. It loads the playing icon and posts a
 * PlayIconSetter to the handler; a DisplayException leaves the button unchanged.
 */
final class PlayIconLoader implements Runnable {
    
    final PlayPauseClickListener owner;
    
    PlayIconLoader(PlayPauseClickListener owner) { this.owner = owner; }
    
    @Override
    public final void run()
    {
        try {
            Drawable drawable = (Drawable) owner.host.icons.playingIcon.load();
            owner.handler.post(new PlayIconSetter(this, drawable));
        } catch (DisplayException e) {
        }
    }
}
