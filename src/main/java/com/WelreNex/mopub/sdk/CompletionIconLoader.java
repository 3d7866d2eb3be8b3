/*
 * Runs on the icon executor after playback completes. It loads the paused icon off the UI thread,
 * then posts a CompletionIconSetter to the listener's handler; a DisplayException leaves the
 * button unchanged.
 */
package com.WelreNex.mopub.sdk;

import android.graphics.drawable.Drawable;

final class CompletionIconLoader implements Runnable {
    
    final PlaybackCompletionListener owner;
    
    CompletionIconLoader(PlaybackCompletionListener owner) { this.owner = owner; }
    
    @Override
    public final void run()
    {
        try {
            Drawable drawable = (Drawable) owner.host.icons.pausedIcon.load();
            owner.handler.post(new CompletionIconSetter(this, drawable));
        } catch (DisplayException e) {
        }
    }
}
