package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the icon executor after sound is switched off. It loads the muted icon and posts an
 * UnmuteIconSetter to the listener's handler; a DisplayException leaves the button unchanged.
 */
final class UnmuteIconLoader implements Runnable {

    final MuteClickListener owner;
    
    UnmuteIconLoader(MuteClickListener owner) { this.owner = owner; }
    
    @Override
    public final void run()
    {
        try {
            Drawable drawable = (Drawable) owner.host.icons.mutedIcon.load();
            owner.handler.post(new UnmuteIconSetter(this, drawable));
        } catch (DisplayException e) {
        }
    }
}
