package com.WelreNex.webview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the view focus on touch down and up; returns false so normal touch handling still runs.
 */
final class FocusOnTouchListener implements View.OnTouchListener {

	FocusOnTouchListener(AdvancedWebView webView) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
