/*
 * Uses ProxyBuilder to create a PostitialView over an ActivityAdPresenter for the given Activity,
 * built with a UiThreadExecutor for that activity.
 */
package com.WelreNex.mopub.sdk;

import android.app.Activity;

public final class PostitialActivityProcessor extends ActivityProcessor {
    @Override
    public final Object createController(final Object activity) {
        return new ProxyBuilder(new UiThreadExecutor((Activity) activity), new ActivityAdPresenter((Activity) activity), PostitialView.class).create();
    }
}
