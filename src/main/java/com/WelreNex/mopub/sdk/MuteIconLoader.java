package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the icon executor after sound is switched on. It loads the sound-on icon and posts a
 * MuteIconSetter to the listener's handler; a DisplayException leaves the button as it was.
 */
final class MuteIconLoader implements Runnable {
    
    final MuteClickListener owner;
    
    MuteIconLoader(MuteClickListener owner) { this.owner = owner; }
    
    @Override
    public final void run()
    {
        try {
            Drawable drawable = (Drawable) owner.host.icons.soundOnIcon.load();
            owner.handler.post(new MuteIconSetter(this, drawable));
        } catch (DisplayException e) {
        }
    }
}
