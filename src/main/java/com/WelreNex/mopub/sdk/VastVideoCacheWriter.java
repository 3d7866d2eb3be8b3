/*
 * Downloads a VAST ad's video to a cache file on external storage, on the executor thread. On
 * success it posts VideoCacheReady with the file to the main handler. A file, URL or I/O failure
 * reports a failed AdLoadResult to the slot loader's listener instead, from this thread.
 */
package com.WelreNex.mopub.sdk;

import android.os.Environment;

import com.mopub.mobileads.VastVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

final class VastVideoCacheWriter implements Runnable {
	final InterstitialListener listener;
	final VastVideoView videoView;

	/** @category constructor */
	VastVideoCacheWriter(final InterstitialListener owner, final VastVideoView videoView) {
		listener = owner;
		this.videoView = videoView;
	}
	
	/** @category override Runnable */
	@Override
	public final void run() {
		try {
			
			final File videoDir = new File(Environment.getExternalStorageDirectory().getPath() + "/postitial/ads/vast-mopub");
			// The result of mkdirs is ignored. If the directory cannot be made, opening the stream
			// throws FileNotFoundException, which is caught below.
			videoDir.mkdirs();
	
			// The name is the package name plus a fixed suffix, so each download overwrites the
			// same file. ".mp4" is appended only if the URL ends with it, in any case; for
			// example, ".../clip.MP4" gives "<package>-video-cache-file.mp4".
			final File videoFile = new File(videoDir,
					listener.owner.owner.getContext().getPackageName() + "-video-cache-file" + (videoView.getVideoURL().toLowerCase().endsWith(".mp4") ? ".mp4" : ""));
	
			final FileOutputStream vfos = new FileOutputStream(videoFile);
			try {
				UrlDownloader.download(vfos, videoView.getVideoURL());
			} finally {
				// The finally block closes the stream even when the download throws.
				vfos.close();
			}
			listener.owner.owner.getMainHandler().post(new VideoCacheReady(this, videoFile));
		} catch (final FileNotFoundException e) {
			listener.owner.listener.call(new AdLoadResult(false, false, null));
		} catch (final MalformedURLException e) {
			listener.owner.listener.call(new AdLoadResult(false, false, null));
		} catch (final IOException e) {
			listener.owner.listener.call(new AdLoadResult(false, false, null));
		}	
	}
}
