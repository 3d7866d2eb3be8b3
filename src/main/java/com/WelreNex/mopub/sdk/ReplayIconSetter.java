package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

/**
 * Runs on the replay listener's handler and sets the loaded playing icon on the replay button.
 */
final class ReplayIconSetter implements Runnable {

    private ReplayIconLoader owner;
    private Drawable icon;
    
    ReplayIconSetter(ReplayIconLoader owner, Drawable icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void run()
    {
        owner.owner.replayButton.setImageDrawable(icon);
    }
}
