/*
 * Resolves a slash-separated path to a File under an app-private directory.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;

import java.io.File;

public class CacheDirectory {

	private static final Logger logger = new Logger();

	public static File getCacheFile(final String part, final Context context, final int mode) {
		// The first segment names the directory from getDir and the rest are joined below it:
		// "ads/img/a.png" gives getDir("ads")/img/a.png.
		final String[] path = part.split("/");
		File cacheDir = context.getDir(path[0], Context.MODE_APPEND);
		for (int i = 1; i < path.length; i++)
			if (i != path.length - 1)
				cacheDir = new File(cacheDir, path[i]);
			else {
				cacheDir = new File(cacheDir, path[i]);
				return cacheDir;
			}
		return cacheDir;
	}

}
