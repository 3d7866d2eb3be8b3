package com.WelreNex.mopub.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Copies what a URL gives into a stream.
 */
final class UrlDownloader {

	/**
	 * The caller owns out and must close it; only the input stream is closed here, even when a
	 * read or write throws.
	 */
	static void download(final OutputStream out, final String url) throws IOException {
		final InputStream in = new URL(url).openStream();
		try {
			final byte[] buffer = new byte[8192];
			int read;
			// read returns -1 only at end of stream; each pass copies between 0 and 8192 bytes.
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			out.flush();
		} finally {
			in.close();
		}
	}
}
