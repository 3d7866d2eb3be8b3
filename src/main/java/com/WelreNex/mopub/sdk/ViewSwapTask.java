/*
 * Replaces every child of the container with the new layout and sets the placeholder to GONE, so
 * it takes no space. The manager argument is not stored.
 */
package com.WelreNex.mopub.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class ViewSwapTask implements Runnable {
	private ViewGroup container;
	private View placeholder;
	private RelativeLayout newLayout;

	ViewSwapTask(final PostitialAdManager owner, final ViewGroup cont, final View holder, final RelativeLayout layout) {
		container = cont;
		placeholder = holder;
		newLayout = layout;
	}

	public final void run() {
		container.removeAllViews();
		placeholder.setVisibility(View.INVISIBLE);
		placeholder.setVisibility(View.GONE);
		container.addView(newLayout);
		// Invalidating asks the container to redraw with its new child.
		container.invalidate();
	}
}
