package com.WelreNex.mopub.sdk;

/**
 * Closes a BaseAdActivity when cancelled, sending its task to the background first.
 */
final class ActivityCloser implements Cancellable{
	
	private BaseAdActivity activity;
	
	ActivityCloser(BaseAdActivity ac){
		activity = ac;		
	}

	@Override
	public final void cancel() {
		// Moving the whole task back before finishing keeps the host app's task from being shown
		// as the ad closes.
		activity.moveTaskToBack(true);
		activity.finish();
	}

}
