/*
 * Runs on the completion listener's handler and puts the loaded icon on the play button, reaching
 * the button through the loader's owner.
 */
package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

final class CompletionIconSetter implements Runnable {
    
    private CompletionIconLoader owner;
    private Drawable icon;
    
    CompletionIconSetter(CompletionIconLoader owner, Drawable icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void run()
    {
        owner.owner.playButton.setImageDrawable(icon);
    }
}
