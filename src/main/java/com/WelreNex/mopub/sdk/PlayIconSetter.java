package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the play/pause listener's handler and puts the loaded playing icon on the play button.
 */
final class PlayIconSetter implements Runnable {

    private PlayIconLoader owner;
    private Drawable icon;
    
    PlayIconSetter(PlayIconLoader owner, Drawable icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void run()
    {
        owner.owner.playButton.setImageDrawable(icon);
    }
}
