package com.WelreNex.mopub.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * The library's server: its configuration (GET config, a JSON answer) and the log batches (POST log,
 * answered by an "r" element that the response parsers read). The address comes from the settings.
 */
public class ServiceDAO {

	private final String serverUrl;

	public ServiceDAO(final String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public PostitialConfiguration getPostitialConfig(final ConfigRequest request) throws ServiceDAOException {
		// Every value but the build number is URL-encoded, and a null value is sent as empty.
		final String query = "config?app=" + encode(request.appId) + "&build=" + request.buildNumber
				+ "&version=" + encode(request.versionName) + "&client=" + encode(request.clientId);
		final HttpURLConnection con = open(query);
		try {
			final int code = con.getResponseCode();
			// A 404 means no configuration for this app and gets its own ConfigFetchException; any
			// other non-200 code is a plain ServiceDAOException.
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new ConfigFetchException("<ServiceDAO><1>, No configuration for " + request.appId);
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ServiceDAOException("<ServiceDAO><2>, HTTP " + code);
			}
			// The body is read whole and decoded as UTF-8.
			final JSONObject json = new JSONObject(new String(read(con.getInputStream()), "UTF-8"));
			final Set tags = new HashSet();
			final JSONArray list = json.getJSONArray("tags");
			for (int i = 0; i < list.length(); i++) {
				tags.add(list.getString(i));
			}
			// tags, adUnitId, delay, maxRetries, skippable, enabled and closeable are required,
			// and a missing one fails with JSONException. The other fields are null when absent.
			return new PostitialConfiguration(json.getString("adUnitId"), json.getInt("delay"), json.getInt("maxRetries"),
					json.getBoolean("skippable"), json.optString("eventName", null), json.optString("eventId", null),
					json.optString("eventSubId", null), tags, json.getBoolean("enabled"), json.optString("label", null),
					json.optString("tag", null), json.getBoolean("closeable"));
		} catch (final IOException e) {
			throw new ServiceDAOException("<ServiceDAO><3>, " + e);
		} catch (final JSONException e) {
			throw new ServiceDAOException("<ServiceDAO><4>, " + e.getMessage());
		} finally {
			// The connection is closed on success and on every failure.
			con.disconnect();
		}
	}

	/**
	 * Posts one batch of log events; the answer must be a complete "r" element.
	 */
	public ParseResult sendLogEvents(final String appId, final String clientId, final LogEventRequest request)
			throws ServiceDAOException {
		// Each event is sent as its own e field, in the order getEvents gives them; String.valueOf
		// turns a null event into "null".
		final StringBuilder form = new StringBuilder("app=" + encode(appId) + "&client=" + encode(clientId) + "&tag="
				+ encode(request.getTag()) + "&priority=" + request.getPriority() + "&count=" + request.getCount());
		for (final Iterator it = request.getEvents().iterator(); it.hasNext();) {
			form.append("&e=").append(encode(String.valueOf(it.next())));
		}
		final HttpURLConnection con = open("log");
		try {
			// The body is written and closed before getResponseCode, which completes the request.
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			final OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// On a non-200 answer the error body is parsed as an "r" element, and its status
				// and info go into the exception.
				final ErrorResponseParser error = new ErrorResponseParser();
				parse(con.getErrorStream(), error);
				final ParseResult result = error.buildResult();
				throw new ServiceDAOException("<ServiceDAO><5>, " + result.status + ": " + result.info);
			}
			final EventResponseParser parser = new EventResponseParser();
			parse(con.getInputStream(), parser);
			// A 200 answer whose "r" element is incomplete still counts as a failure.
			if (!parser.isPageComplete()) {
				throw new ServiceDAOException("<ServiceDAO><6>, Incomplete response");
			}
			return parser.buildResult();
		} catch (final IOException e) {
			throw new ServiceDAOException("<ServiceDAO><7>, " + e);
		} finally {
			con.disconnect();
		}
	}

	private HttpURLConnection open(final String path) throws ServiceDAOException {
		try {
			// The path resolves against the server URL: a base ending ".../api/" gives
			// ".../api/log", but ".../api" gives ".../log".
			final HttpURLConnection con = (HttpURLConnection) new URL(new URL(serverUrl), path).openConnection();
			// 15 s to connect and 15 s per read, so a stalled server fails instead of hanging.
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			return con;
		} catch (final IOException e) {
			throw new ServiceDAOException("<ServiceDAO><8>, " + e);
		}
	}

	private static void parse(final InputStream in, final DefaultHandler handler) throws ServiceDAOException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (final SAXException e) {
			throw new ServiceDAOException("<ServiceDAO><9>, " + e.getMessage());
		} catch (final ParserConfigurationException e) {
			throw new ServiceDAOException("<ServiceDAO><10>, " + e.getMessage());
		} catch (final IOException e) {
			throw new ServiceDAOException("<ServiceDAO><11>, " + e);
		}
	}

	private static byte[] read(final InputStream in) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		// Stops at the end of the stream, where read gives -1.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	private static String encode(final String value) {
		try {
			// A null value is sent as empty; UTF-8 is supported on every Java platform, so the
			// catch does not happen in practice.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
