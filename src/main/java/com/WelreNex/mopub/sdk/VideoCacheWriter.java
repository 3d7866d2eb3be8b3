/*
 * Downloads a played video on the manager's single-thread executor, into one fixed file under
 * external storage at "postitial/ads/mopub". It then posts either a launcher for that file or one
 * of three error runnables to the manager's handler. The file name is the package name plus
 * "-video-cache-file", so each download overwrites the last one. layout is the progress view that
 * BannerListener added over the ad.
 */
package com.WelreNex.mopub.sdk;

import android.os.Environment;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

final class VideoCacheWriter implements Runnable
{
	final BannerListener owner;
	private String url;
	final RelativeLayout layout;
	
	VideoCacheWriter(final BannerListener owner, final String url, final RelativeLayout layout)
	{
		this.owner = owner;
		this.url = url;
		this.layout = layout;
	}

	@Override
	public final void run()
	{
		try
		{
			final File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/postitial/ads/mopub");
			// The result of mkdirs is ignored; if the folder is missing, opening the stream below
			// throws FileNotFoundException and the third error runs.
			folder.mkdirs();

			final String name = owner.owner.owner.getContext().getPackageName() + "-video-cache-file";

			String mp4 = ".mp4";
			// The match ignores case, so "clip.MP4" gets ".mp4", while "clip.mp4?x=1" gets no
			// extension.
			if (!url.toLowerCase().endsWith(".mp4"))
			{
				mp4 = "";
			}

			final File cacheFile = new File(folder, name + mp4);

			// Opening without append truncates any earlier cache file.
			final FileOutputStream fileOut = new FileOutputStream(cacheFile);

			try
			{
				// The launcher is posted only if the download returns without an exception.
				UrlDownloader.download(fileOut, url);

				// launch video!
				owner.owner.owner.getHandler().post(new VideoFileLauncher(this,
						cacheFile));
			}
			catch (final MalformedURLException e)
			{
				PostitialAdManager.log.d("malformedurl excetpion");

				// A malformed URL posts the first error, other IO failures post the second, and a
				// failure to open the file posts the third.
				owner.owner.owner.getHandler().post(new VideoErrorToastOne(this));
			}
			catch (final IOException e)
			{
				PostitialAdManager.log.d("ioexception");

				owner.owner.owner.getHandler().post(new VideoErrorToastTwo(this));
			}
			finally
			{
				try
				{
					// The stream is closed on every path after it opens, and a failure to close is
					// only logged.
					fileOut.close();
				}
				catch (final IOException e)
				{
					PostitialAdManager.log.d("ioexception while closing");

				}

			}
		}
		catch (final FileNotFoundException e)
		{
			PostitialAdManager.log.d("couldn't open file for ouput");

			owner.owner.owner.getHandler().post(new VideoErrorToastThree(this));
		}
	}
}
