package com.WelreNex.mopub.sdk;

/**
 * Posted to the UI handler by ProgressUpdater; it sets the progress bar and writes the time as
 * minutes:seconds, zero-padding the seconds, so 1 minute 5 seconds reads 1:05.
 */
final class ProgressTextUpdater implements Runnable {

    private int progress;
    private int minutes;
    private int seconds;
    
    private ProgressUpdater owner;
    
    ProgressTextUpdater(ProgressUpdater owner, int progress, int minutes, int seconds) {
        this.owner = owner;
        this.progress = progress;
        this.minutes = minutes;
        this.seconds = seconds;
    }
    
    @Override
    public final void run()
    {
        owner.progressBar.setProgress(progress);
        owner.timeText.setText(String.format("%d:%02d", new Object[] {Integer.valueOf(minutes), Integer.valueOf(seconds)}));
    }
}
