package com.WelreNex.webview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own window over the screen. Each show or orientation change first measures
 * the screen with an OverlayLayout, then adds or updates the window with the measured size.
 */
public class OverlayController {
	static final LogTag log = new LogTag();

	final Context context;
	final Handler handler;
	final OverlayState state = new OverlayState();
	final View overlayView;
	final WindowManager windowManager;
	final TouchMode touchMode;
	/** Orientation that the window asks for, read by the measuring layout as an Integer. */
	volatile int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private final boolean fullScreen;
	/**
	 * These are volatile so setters on any thread are seen when createLayoutParams reads them.
	 */
	private volatile boolean portraitLocked;
	private volatile int x;
	private volatile int y;

	public OverlayController(final Context context, final View overlayView, final TouchMode touchMode, final boolean fullScreen) {
		this.context = context;
		this.handler = new Handler(context.getMainLooper());
		this.overlayView = overlayView;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.touchMode = touchMode;
		this.fullScreen = fullScreen;
		// Until the setters are called, the window asks for no orientation and fills the measured
		// screen.
		state.cachedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		state.widthValue = WindowManager.LayoutParams.MATCH_PARENT;
		state.heightValue = WindowManager.LayoutParams.MATCH_PARENT;
	}

	/** Width in pixels, or MATCH_PARENT for the measured screen width. */
	public void setWidth(final int width) {
		state.widthValue = width;
	}

	/** Height in pixels, or MATCH_PARENT for the measured screen height. */
	public void setHeight(final int height) {
		state.heightValue = height;
	}

	public void setX(final int x) {
		this.x = x;
	}

	public void setY(final int y) {
		this.y = y;
	}

	/** An ActivityInfo.SCREEN_ORIENTATION_* value; while portrait is locked it is kept for later. */
	public void setOrientation(final int orientation) {
		// Kept even while locked, so unlocking restores the latest request.
		state.cachedOrientation = orientation;
		if (!portraitLocked) {
			this.orientation = orientation;
			// update acts only while shown; before show the value just waits for the first
			// measurement.
			update();
		}
	}

	/** Locks the window to portrait, or gives it back the orientation last set. */
	public void setPortraitLocked(final boolean locked) {
		portraitLocked = locked;
		// Unlocking returns to cachedOrientation, which stays UNSPECIFIED if setOrientation was
		// never called.
		orientation = locked ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : state.cachedOrientation;
		update();
	}

	/** Shows the view; call on the handler's (main) thread. */
	public void show() {
		// Set before measuring, so any update from now on re-measures, and a close during the pass
		// clears it.
		state.visible = true;
		createAndShowOverlay(context, handler, new OverlayAddCallback(this, new ShowOverlayCallback(this)), new OverlayValueGetter(this));
	}

	/** Re-measures and applies the layout to a shown view. */
	private void update() {
		if (state.visible) {
			createAndShowOverlay(context, handler, new OverlayUpdateCallback(this), new OverlayConfigProvider(this));
		}
	}

	/** Removes the view from the screen (on the handler's thread); a view that is not shown is left alone. */
	public void close() {
		state.visible = false;
		try {
			// removeView throws for a view that is not attached. Every throwable is swallowed, so
			// close can be called repeatedly.
			windowManager.removeView(overlayView);
		} catch (Throwable t) {
		}
	}

	/** Called just before the view is added: takes it off a window that it is still in. */
	public void prepareOverlay() {
		if (overlayView.getParent() != null) {
			// Detaches synchronously, so the following addView does not fail on a view that
			// already has a parent.
			windowManager.removeViewImmediate(overlayView);
		}
	}

	/** Window type for overlays: an application overlay from Android 8 on, a system window before. */
	static int windowType(final TouchMode mode) {
		// Apps targeting Android 8 cannot use TYPE_PHONE or TYPE_SYSTEM_ALERT, so every mode gets
		// the application overlay type there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		// the behind mode takes the phone layer, which lies under the system alert layer
		return mode == TouchMode.TOUCHABLE_NOT_TRANSPARENT_BEHIND ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	}

	/**
	 * Params for the overlay window. Dimensions holds the measured height in x and width in y (see
	 * OverlayLayout); MATCH_PARENT sizes take them.
	 */
	static WindowManager.LayoutParams createLayoutParams(final OverlayController overlay, final OverlayState state, final Dimensions dimensions) {
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = windowType(overlay.touchMode);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = overlay.x;
		params.y = overlay.y;
		// The axes are swapped: a measured 1080×1920 screen arrives as x=1920, y=1080, giving
		// width 1080 and height 1920.
		params.width = state.widthValue == WindowManager.LayoutParams.MATCH_PARENT ? dimensions.y : state.widthValue;
		params.height = state.heightValue == WindowManager.LayoutParams.MATCH_PARENT ? dimensions.x : state.heightValue;
		params.screenOrientation = overlay.orientation;
		// Flags are assigned only here; the other modes start from 0 and get only the fullscreen
		// bits.
		if (overlay.touchMode == TouchMode.NOT_TOUCHABLE_CLEAR) {
			params.format = PixelFormat.TRANSLUCENT;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		} else {
			params.format = PixelFormat.OPAQUE;
		}
		if (overlay.fullScreen) {
			// Or-ed, so the not-touchable flags set above survive.
			params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}
		return params;
	}

	/**
	 * Adds an invisible full-screen OverlayLayout that measures the screen once, hands the
	 * Dimensions for the provider's orientation to the mapper, and removes itself.
	 */
	static void createAndShowOverlay(final Context context, final Handler handler, final Mapper layoutUpdater, final ValueProvider orientationProvider) {
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final OverlayLayout layout = new OverlayLayout(new OverlayConfig(handler, layoutUpdater, orientationProvider), context, wm);
		// The measuring window is translucent and untouchable, so it shows nothing and lets
		// touches through while it measures.
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				windowType(TouchMode.NOT_TOUCHABLE_CLEAR),
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		wm.addView(layout, params);
	}
}
