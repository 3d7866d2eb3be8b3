package com.mopub.mobileads.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the ad service SDK's HTTP helper (see README, Stand-ins): ping sends a GET to the URL
 * and reads the answer.
 */
public class HttpUtils {

	public static int ping(final String url) throws IOException {
		final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			final int code = conn.getResponseCode();
			final InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				while (in.read() != -1) {
				}
				in.close();
			}
			return code;
		} finally {
			conn.disconnect();
		}
	}
}
