/*
 * Click listener for the ad's close button; it finishes the presenter's activity.
 */
package com.WelreNex.mopub.sdk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private ActivityAdPresenter presenter;
	
	FinishClickListener(final ActivityAdPresenter activityAdPresenter) {
		presenter = activityAdPresenter;
	}

	public final void onClick(final View v) {
		presenter.activity.finish();
	}
}
