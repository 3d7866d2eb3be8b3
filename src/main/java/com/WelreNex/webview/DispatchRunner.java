package com.WelreNex.webview;

/**
 * Runs the debounced callback with a null argument.
 */
final class DispatchRunner implements Runnable {
	private DelayedDispatch parent;
	
	DispatchRunner(DelayedDispatch parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.owner.callback.apply(null);
	}
}
