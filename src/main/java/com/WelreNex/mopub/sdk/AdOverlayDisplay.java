package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.WelreNex.webview.OverlayController;
import com.WelreNex.webview.TouchMode;

/**
 * The module's ad overlay: showing it hands the ready ad to its content area, which then takes the
 * keys; closing it takes the ad off again.
 */
final class AdOverlayDisplay extends OverlayController {
	private final AdSurfaceController surface;
	private final LinearLayout content;

	AdOverlayDisplay(final AdActivityController host, final Context context, final View view, final TouchMode touchMode,
			final AdSurfaceController surface, final Handler handler, final LinearLayout content) {
		super(context, view, touchMode, true);
		this.surface = surface;
		this.content = content;
	}

	@Override
	public final void show() {
		surface.attach(content);
		super.show();
		content.requestFocus();
	}

	@Override
	public final void close() {
		super.close();
		content.removeAllViews();
	}
}
