package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the mute listener's handler and puts the loaded muted icon on the mute button.
 */
final class UnmuteIconSetter implements Runnable {
    
    private UnmuteIconLoader owner;
    private Drawable icon;
    
    UnmuteIconSetter(UnmuteIconLoader owner, Drawable icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void run()
    {
        owner.owner.muteButton.setImageDrawable(icon);
    }
}
