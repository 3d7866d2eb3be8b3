package com.WelreNex.webview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Root overlay layout; on a size change it reports oriented dimensions once, then removes itself.
 */
final class OverlayLayout extends RelativeLayout {
    private OverlayConfig owner;
    final WindowManager windowManager;

    OverlayLayout(OverlayConfig owner, Context context, WindowManager windowManager) {
        super(context);
        this.owner = owner;
        this.windowManager = windowManager;
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        boolean matchingOrientation = false;
        try {
            // the provider declares no checked exception; this keeps the handler below legal
            if (false) {
                throw (OrientationException) null;
            }
            // The provider must return an Integer; any other value throws ClassCastException.
            int orientation = (Integer) owner.orientationProvider.getValue();
            // the landscape orientations keep the measured width and height, all others swap them
            switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                matchingOrientation = true;
                break;
            default:
                matchingOrientation = false;
                break;
            }
        } catch (OrientationException e) {
            throw new RuntimeException("<Overlay><8>, fix your orientation provider");
        }
        // Example: width 480, height 800 at orientation 0 gives Dimensions(480, 800); at
        // orientation 1 it gives Dimensions(800, 480).
        int nh = width;
        int nw = height;
        if (!matchingOrientation) {
            nh = height;
            nw = width;
        }
        // The updating flag is set before the update, so resize callbacks caused by it are
        // ignored.
        if(!owner.updating) { //avoid reentrant sizing
            owner.updating = true;
            Dimensions newDimensions = new Dimensions(nh, nw);
            owner.layoutUpdater.apply(newDimensions);
            // Removal is posted rather than done here, so it runs after this callback returns.
            owner.handler.post(new ViewRemover(this, this));
        }
    }
}
