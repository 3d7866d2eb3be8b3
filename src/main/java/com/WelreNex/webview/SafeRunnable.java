package com.WelreNex.webview;

/**
 * Runs a task and swallows any Throwable it throws, Errors included.
 */
final class SafeRunnable implements Runnable {
    private Runnable task;
    
    SafeRunnable(SafeExecutorService parent, Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // A failing task ends quietly here; nothing is rethrown to the caller.
            task.run();
        } catch (Throwable e) {
        }
    }
}
