/*
 * Stand-in for the ad library's configuration and log server (what com.WelreNex.mopub.sdk.ServiceDAO
 * calls), a plain JDK HTTP server on the loopback address:
 *   GET  /config?app=&build=&version=&client=  the app's configuration from the data file, as JSON
 *                                              (404 for an app that the file does not name);
 *   POST /log  app, client, tag, priority, count and e (one per event), form-encoded; keeps the
 *              events and answers <r s="ok" i="..."><pc/></r>, or <r s="400" i="..."/> when none.
 * Start: java stubs/server/com/WelreNex/server/PostitialServer.java [port] [data file]
 */
package com.WelreNex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class PostitialServer {

	private final HttpServer server;
	private final Properties data = new Properties();
	private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

	public PostitialServer(final int port, final File dataFile) throws IOException {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/config", this::config);
		server.createContext("/log", this::log);
	}

	/** Starts serving; gives the port. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The log events received, one line each: app, client, tag, event. */
	public List<String> getLogs() {
		return logs;
	}

	private void config(final HttpExchange ex) throws IOException {
		final Map<String, List<String>> q = parse(ex.getRequestURI().getRawQuery());
		final String app = first(q, "app");
		final String adUnitId = data.getProperty(app + ".adUnitId");
		if (adUnitId == null) {
			send(ex, 404, "text/plain", "no configuration for " + app);
			return;
		}
		final StringBuilder tags = new StringBuilder();
		for (final String tag : data.getProperty(app + ".tags", "").split(",")) {
			if (!tag.trim().isEmpty()) {
				tags.append(tags.length() == 0 ? "" : ",").append(quote(tag.trim()));
			}
		}
		// The answer names the event it answers (config), the configuration's code and the client.
		final String json = "{\"adUnitId\":" + quote(adUnitId)
				+ ",\"delay\":" + Integer.parseInt(data.getProperty(app + ".delay", "0"))
				+ ",\"maxRetries\":" + Integer.parseInt(data.getProperty(app + ".maxRetries", "0"))
				+ ",\"skippable\":" + Boolean.parseBoolean(data.getProperty(app + ".skippable"))
				+ ",\"eventName\":\"config\",\"eventId\":" + quote(data.getProperty(app + ".code", "0"))
				+ ",\"eventSubId\":" + quote(first(q, "client"))
				+ ",\"tags\":[" + tags + "]"
				+ ",\"enabled\":" + Boolean.parseBoolean(data.getProperty(app + ".enabled"))
				+ ",\"label\":" + quote(data.getProperty(app + ".label", ""))
				+ ",\"tag\":" + quote(data.getProperty(app + ".tag", ""))
				+ ",\"closeable\":" + Boolean.parseBoolean(data.getProperty(app + ".closeable")) + "}";
		send(ex, 200, "application/json", json);
	}

	private void log(final HttpExchange ex) throws IOException {
		final Map<String, List<String>> form = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		final List<String> events = form.get("e");
		if (!"POST".equals(ex.getRequestMethod()) || events == null) {
			send(ex, 400, "text/xml", "<r s=\"400\" i=\"no events\"/>");
			return;
		}
		for (final String event : events) {
			final String line = first(form, "app") + " " + first(form, "client") + " " + first(form, "tag") + " " + event;
			logs.add(line);
			System.out.println("log: " + line);
		}
		send(ex, 200, "text/xml", "<r s=\"ok\" i=\"" + events.size() + " events\"><pc/></r>");
	}

	private static Map<String, List<String>> parse(final String query) {
		final Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		if (query == null || query.isEmpty()) {
			return map;
		}
		for (final String pair : query.split("&")) {
			final int eq = pair.indexOf('=');
			final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			final String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			map.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
		}
		return map;
	}

	private static String first(final Map<String, List<String>> map, final String key) {
		final List<String> values = map.get(key);
		return values == null ? null : values.get(0);
	}

	private static String quote(final String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static byte[] readAll(final InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(final HttpExchange ex, final int status, final String type, final String body) throws IOException {
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8093;
		final File file = new File(args.length > 1 ? args[1] : "stubs/server/com/WelreNex/server/postitial-config.properties");
		final PostitialServer server = new PostitialServer(port, file);
		System.out.println("Postitial stand-in server on http://127.0.0.1:" + server.start() + "/");
	}
}
