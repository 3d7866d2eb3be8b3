/*
 * Shows a postitial ad inside a host Activity. initLayout lets the screen rotate with the sensor
 * and installs an empty RelativeLayout. showAd attaches the web view to the activity and builds
 * the ad chrome with AdViewFactory. It makes the close button finish the activity, adds a
 * full-size RelativeLayout to the chrome's content area, and passes that layout to the callback.
 */
package com.WelreNex.mopub.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.WelreNex.webview.SafeExecutorService;

import java.util.concurrent.Executors;

public class ActivityAdPresenter implements PostitialView {
	static final Logger logger = new Logger();
	final Activity activity;
	
	public ActivityAdPresenter(final Activity activity) {
		
		super();
		new SafeExecutorService(Executors.newSingleThreadExecutor());
		this.activity = activity;
	}

	@Override
	public final void initLayout() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		activity.setContentView(new RelativeLayout(activity));
	}

	@Override
	public final void showAd(final ContextFixWebView webView, final Callback callback) {
		webView.attachActivity(activity);
			
		// The root view behind the ad chrome is painted black, so nothing behind it shows through.
		activity.findViewById(android.R.id.content).getRootView().setBackgroundColor(Color.BLACK);
		final View decorView = new AdViewFactory(activity, true).createView();
		// ViewIds.closeButton and ViewIds.content must exist in the view AdViewFactory creates, or
		// these lookups return null.
		decorView.findViewById(ViewIds.closeButton).setOnClickListener(new FinishClickListener(this));
		
		final LinearLayout dialogLayout = (LinearLayout) decorView.findViewById(ViewIds.content);

		RelativeLayout content = new RelativeLayout(activity);
		dialogLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// The chrome becomes the content view before the callback runs, so the callback receives a
		// layout that is already attached to the activity.
		activity.setContentView(decorView);

		callback.call(content);
	}
}
