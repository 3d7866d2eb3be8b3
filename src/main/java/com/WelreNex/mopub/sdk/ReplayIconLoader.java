package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the icon executor after a replay click. It loads the playing icon and posts a
 * ReplayIconSetter to the handler; a DisplayException leaves the button unchanged.
 */
final class ReplayIconLoader implements Runnable {
    
    final ReplayClickListener owner;
    
    ReplayIconLoader(ReplayClickListener owner) { this.owner = owner; }
        
    @Override
    public final void run()
    {
        try {
            Drawable drawable = (Drawable) owner.host.icons.playingIcon.load();
            owner.handler.post(new ReplayIconSetter(this, drawable));
        } catch (DisplayException e) {
        }
    }
}
