/*
 * Plays a cached video file. It sets the ready flag that ClearFlagTask later clears, hides the
 * current view and adds a new container holding a PlayerHost. It then starts playback and removes
 * the owner's layout. A BackKeyListener on the container and on its video view undoes the view
 * change.
 */
package com.WelreNex.mopub.sdk;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;

final class VideoFileLauncher implements Runnable {
	final VideoCacheWriter owner;
	private File videoFile;
	
	VideoFileLauncher(final VideoCacheWriter vcw, final File cacheFile) {
		owner = vcw;
		videoFile = cacheFile;
	}

	public final void run() {
		owner.owner.owner.owner.ready = true;
		final RelativeLayout playContainer = new RelativeLayout(owner.owner.owner.owner.getContext());
		final BackKeyListener keyListener = new BackKeyListener(this, playContainer);
		playContainer.setOnKeyListener(keyListener);
		owner.owner.view.setVisibility(View.INVISIBLE);
		owner.owner.layout.addView(playContainer);
		PlayerHost player = new PlayerHost(owner.owner.owner.owner.getContext(), Uri.fromFile(videoFile), new DismissCallback(this), playContainer, owner.owner.owner.owner.getMainHandler(), owner.owner.owner.owner.workerPool, null, 0);
		// The video view only exists after PlayerHost is built. It gets the same listener because
		// key events go to the focused view, not only to the container.
		playContainer.findViewById(ViewIds.videoView).setOnKeyListener(keyListener);
		player.start();
		owner.owner.layout.removeView(owner.layout);
	}
}
