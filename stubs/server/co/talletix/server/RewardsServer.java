package co.talletix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the rewards library's server (plain JDK HTTP server, loopback only). POST /reward
 * answers with the reward of the data file whose nearest store lies within 5 km of the device,
 * with that store and its walking minutes; GET /images/merchant|reward/ID.png serves a reward's two
 * images (solid placeholders in the colours of the data file); POST /redeem records an e-mail for a
 * reward (refusing one that already has it); POST /metrics keeps the metrics it receives; GET
 * /privacy.html serves the privacy and terms page.
 * Start: java -cp target/classes co.talletix.server.RewardsServer [port] [data file]
 */
public final class RewardsServer {

	private static final double MAX_DISTANCE_KM = 5;
	/** Walking speed in metres per minute. */
	private static final double WALKING_SPEED = 80;

	private final HttpServer _server;
	private final List<String[]> _rewards = new ArrayList<String[]>();
	private final Map<String, List<String[]>> _stores = new HashMap<String, List<String[]>>();
	private final Set<String> _redeemed = new HashSet<String>();
	private final Set<String> _emails = new HashSet<String>();
	private final Map<String, String> _userEmails = new HashMap<String, String>();
	private final List<String> _metrics = new CopyOnWriteArrayList<String>();
	private final AtomicInteger _eventSeqNo = new AtomicInteger();

	public static void main(final String[] args) throws IOException {
		RewardsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8181,
				new File(args.length > 1 ? args[1] : "stubs/server/co/talletix/server/rewards.txt"));
		System.out.println("Rewards server on http://127.0.0.1:" + server.getPort() + "/");
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public static RewardsServer start(final int port, final File data) throws IOException {
		return new RewardsServer(port, data);
	}

	private RewardsServer(final int port, final File data) throws IOException {
		String[] reward = null;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (f[0].equals("reward")) {
				reward = f;
				_rewards.add(f);
				_stores.put(f[1], new ArrayList<String[]>());
			} else if (f[0].equals("store")) {
				_stores.get(reward[1]).add(f);
			}
		}
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		_server.createContext("/reward", e -> reply(e, 200, "application/json", reward(e, read(e)).getBytes(StandardCharsets.UTF_8)));
		_server.createContext("/redeem", e -> reply(e, 200, "application/json", redeem(read(e)).getBytes(StandardCharsets.UTF_8)));
		_server.createContext("/metrics", e -> reply(e, 200, "application/json", metrics(read(e)).getBytes(StandardCharsets.UTF_8)));
		_server.createContext("/images/", this::image);
		_server.createContext("/privacy.html", e -> reply(e, 200, "text/html", ("<html><body><h3>Privacy and terms</h3>"
				+ "<p>Your e-mail address is used only to send you the reward you redeem. One reward per address.</p>"
				+ "</body></html>").getBytes(StandardCharsets.UTF_8)));
		_server.start();
	}

	public int getPort() {
		return _server.getAddress().getPort();
	}

	/** The metrics posts received, as sent. */
	public List<String> getMetricsPosts() {
		return _metrics;
	}

	public void stop() {
		_server.stop(0);
	}

	private synchronized String reward(final HttpExchange e, final String body) {
		StringBuilder json = new StringBuilder("{\"EventSeqNo\":").append(quote(String.valueOf(_eventSeqNo.incrementAndGet())))
				.append(",\"Time\":").append(quote(now()));
		String[] best = null;
		String[] bestStore = null;
		double bestKm = MAX_DISTANCE_KM;
		try {
			double lat = Double.parseDouble(field(body, "DeviceLatitude"));
			double lng = Double.parseDouble(field(body, "DeviceLongitude"));
			for (String[] reward : _rewards) {
				for (String[] store : _stores.get(reward[1])) {
					double km = distanceKm(lat, lng, Double.parseDouble(store[7]), Double.parseDouble(store[8]));
					if (km <= bestKm) {
						bestKm = km;
						best = reward;
						bestStore = store;
					}
				}
			}
		} catch (NumberFormatException | NullPointerException noLocation) {
			// no location, no reward
		}
		if (best == null) {
			return json.append(",\"RewardAvailable\":false}").toString();
		}
		String images = "http://" + e.getRequestHeaders().getFirst("Host") + "/images/";
		String email = _userEmails.get(field(body, "UserID"));
		return json.append(",\"RewardAvailable\":true,\"RewardID\":").append(best[1]).append(",\"MerchantID\":").append(best[2])
				.append(",\"MerchantName\":").append(quote(best[3])).append(",\"RewardTitle\":").append(quote(best[4]))
				.append(",\"RewardDescription\":").append(quote(best[5]))
				.append(",\"MerchantImageURL\":").append(quote(images + "merchant/" + best[1] + ".png"))
				.append(",\"RewardImageURL\":").append(quote(images + "reward/" + best[1] + ".png"))
				.append(",\"UserEmail\":").append(quote(email == null ? "" : email))
				.append(",\"NearestLocation\":{\"lId\":").append(quote(bestStore[1])).append(",\"A1\":").append(quote(bestStore[2]))
				.append(",\"city\":").append(quote(bestStore[3])).append(",\"PC\":").append(quote(bestStore[4]))
				.append(",\"CCd\":").append(quote(bestStore[5])).append(",\"PN\":").append(quote(bestStore[6]))
				.append(",\"lat\":").append(quote(bestStore[7])).append(",\"lng\":").append(quote(bestStore[8]))
				.append(",\"dim\":").append(Math.round(bestKm * 1000 / WALKING_SPEED)).append("}}").toString();
	}

	private synchronized String redeem(final String body) {
		String email = field(body, "EmailAddress");
		String rewardId = field(body, "RewardID");
		boolean known = rewardId != null && _stores.containsKey(rewardId) && email != null && email.contains("@");
		boolean returnUser = known && _emails.contains(email.toLowerCase(Locale.US));
		boolean success = known && _redeemed.add(rewardId + "|" + email.toLowerCase(Locale.US));
		String message;
		if (!known) {
			message = "This reward can't be redeemed.";
		} else if (success) {
			_emails.add(email.toLowerCase(Locale.US));
			_userEmails.put(field(body, "UserID"), email);
			message = "Your reward is on its way to " + email + ".";
			System.out.println("Reward " + rewardId + " sent to " + email);
		} else {
			message = "This reward was already sent to " + email + ".";
		}
		return "{\"SuccessfulRequest\":" + success + ",\"EmailSent\":" + success + ",\"ReturnUser\":" + returnUser
				+ ",\"UserMessage\":" + quote(message) + "}";
	}

	/** Keeps the post and answers with the names of the metrics groups that it holds. */
	private String metrics(final String body) {
		_metrics.add(body);
		StringBuilder groups = new StringBuilder();
		Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\\{").matcher(body);
		while (m.find()) {
			groups.append(groups.length() == 0 ? "" : ",").append(quote(m.group(1)));
		}
		return "{\"Received\":[" + groups + "]}";
	}

	private void image(final HttpExchange e) throws IOException {
		Matcher m = Pattern.compile("/images/(merchant|reward)/(\\w+)\\.png").matcher(e.getRequestURI().getPath());
		String[] reward = null;
		for (String[] r : _rewards) {
			if (m.matches() && r[1].equals(m.group(2))) {
				reward = r;
			}
		}
		if (reward == null) {
			reply(e, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
			return;
		}
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(Integer.parseInt(m.group(1).equals("merchant") ? reward[6] : reward[7], 16)));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		reply(e, 200, "image/png", png.toByteArray());
	}

	/** The value of a key in flat JSON, unquoted; null when it's missing. */
	private static String field(final String json, final String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)").matcher(json);
		if (!m.find()) {
			return null;
		}
		return m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(1);
	}

	private static String quote(final String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	private static double distanceKm(final double lat1, final double lng1, final double lat2, final double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String read(final HttpExchange e) throws IOException {
		return new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void reply(final HttpExchange e, final int status, final String type, final byte[] body) throws IOException {
		e.getResponseHeaders().set("Content-Type", type);
		e.sendResponseHeaders(status, body.length);
		OutputStream out = e.getResponseBody();
		out.write(body);
		out.close();
	}
}
