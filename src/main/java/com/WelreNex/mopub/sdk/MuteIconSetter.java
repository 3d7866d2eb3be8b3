package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the mute listener's handler and sets the loaded sound-on icon on the mute button.
 */
final class MuteIconSetter implements Runnable {
    
    private MuteIconLoader owner;
    private Drawable icon;
    
    MuteIconSetter(MuteIconLoader owner, Drawable icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void run()
    {
        owner.owner.muteButton.setImageDrawable(icon);
    }
}
