/*
 * Empty task that the completion listener queues on the controls executor; its run does nothing.
 */
package com.WelreNex.mopub.sdk;

final class CompletionNoOp implements Runnable {
	
	CompletionNoOp(PlaybackCompletionListener owner) {}

	@Override
	public final void run() {}
}
