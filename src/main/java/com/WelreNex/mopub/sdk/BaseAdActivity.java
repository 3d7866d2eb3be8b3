package com.WelreNex.mopub.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

/**
 * Activity of the ad library: on create it opens its controllers with the displays that its
 * factories made, and hands the ad display controller a closer for itself; a broadcast with the
 * activity's class name as action closes the ad that the controller tracks.
 */
public abstract class BaseAdActivity extends Activity {

	BroadcastReceiver receiver;
	private Set controllers;

	protected abstract Set getClosingControllers();

	protected abstract Set getDisplayFactories();

	protected AdDisplayController getController() {
		return null;
	}

	protected void onReady() {
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		receiver = new ControllerReceiver(this);
		// The action is the runtime class name, so each subclass gets only the broadcasts meant
		// for it.
		final IntentFilter filter = new IntentFilter(getClass().getName());
		// RECEIVER_NOT_EXPORTED exists from API 33; with it only this app's broadcasts reach the
		// receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter);

		// getController() gives null unless a subclass overrides it; then no closer is handed
		// over.
		final AdDisplayController ctrl = getController();
		if (ctrl != null)
			ctrl.open(new ActivityCloser(this));

		controllers = getClosingControllers();
		// Every controller is offered every display, and open() ignores those not of its type. A
		// null controller set skips this step.
		if (controllers != null) {
			final Set displays = getDisplayFactories();
			for (final Object controller : controllers)
				for (final Object display : displays)
					((BaseController) controller).open((Event) display);
		}
		onReady();
	}

	@Override
	protected void onDestroy() {
		// The controllers are reset before the receiver is unregistered and before
		// super.onDestroy().
		if (controllers != null)
			for (final Object controller : controllers)
				((BaseController) controller).close();
		new ReceiverUnregisterTask(this, getController()).run();
		super.onDestroy();
	}
}
