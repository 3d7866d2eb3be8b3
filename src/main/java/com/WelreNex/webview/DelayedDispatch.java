package com.WelreNex.webview;

/**
 * Waits out the owner's delay under its lock, then hands the callback to the owner's executor and
 * clears the pending flag.
 */
final class DelayedDispatch implements Runnable {
    final Debouncer owner;
    
    DelayedDispatch(Debouncer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (0 != owner.delayMillis) { // zero means no delay
                try {
                    // Waiting on the lock lets a notify on it end the delay early; an interrupt
                    // also ends it, and dispatch still goes ahead.
                    owner.lock.wait(owner.delayMillis);
                } catch (InterruptedException e) {
                }
            }
        }
        // The callback runs on the executor, not here, so this thread only sleeps and schedules.
        owner.executor.execute(new DispatchRunner(this));
        synchronized (owner) {
            owner.pending = false;
        }
    }
}
