/*
 * Stand-in for the app's web servers, which can't be reached from here:
 *
 *   http://tourevents.example       /api/event.php
 *   http://events-app.example       /api/photo.php, /api/print_media.php, /upload_images/print_media/<name>
 *   http://cycling-events.example   /api/video.php
 *   http://app-backend.example      /api/comment.php, /api/insertcomment.php
 *   http://media.example            /upload_images/photos/<name>, /upload_video/<name>
 *
 * All of these names resolve to 127.0.0.1 through the hosts file stubs/hosts (passed to the JVM as
 * -Djdk.net.hosts.file=stubs/hosts), so one server on 127.0.0.1 port 80 answers for every host and
 * dispatches on the path alone.
 *
 * The data comes from the JSON files in stubs/server/data (one flat object of text values a line) and
 * the images from stubs/server/images. Comments added through insertcomment.php are kept in memory only:
 * every start() begins again from the files.
 *
 * The server uses the JDK alone (no org.json, no android classes), so it runs the same inside a
 * Robolectric test JVM and standalone:
 *
 *   javac -d /tmp/stubserver stubs/server/stubserver/StubServer.java
 *   java -Djdk.net.hosts.file=stubs/hosts -cp /tmp/stubserver stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	private static final Pattern FIELD = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
	private static final Pattern IMAGE = Pattern.compile(
			"/(upload_images/photos|upload_video|upload_images/print_media)/([A-Za-z0-9_-]+\\.png)");

	private final HttpServer server;
	private final File dir;
	private final List<Map<String, String>> events, photos, videos, printMedia, comments;
	private int nextCommentId = 1;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** Loads the data from stubs/server and listens on 127.0.0.1 at the given port (the app's URLs need 80). */
	public static StubServer start(int port) throws IOException {
		StubServer stub = new StubServer(port);
		stub.server.start();
		return stub;
	}

	private StubServer(int port) throws IOException {
		dir = new File("stubs/server");
		if (!new File(dir, "data").isDirectory())
			throw new FileNotFoundException("run from the project directory: stubs/server/data not found");
		events = load("events.json");
		photos = load("photos.json");
		videos = load("videos.json");
		printMedia = load("print_media.json");
		comments = load("comments.json");
		for (Map<String, String> c : comments)
			nextCommentId = Math.max(nextCommentId, Integer.parseInt(c.get("tdi_comments_id")) + 1);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} finally {
					exchange.close();
				}
			}
		});
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds a handler for a path of its own, for a test that needs a reply the data can't give. */
	public void createContext(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	/** Every request so far, as "METHOD /path?query", plus " body=<form body>" for a POST. */
	public List<String> getRequests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void clearRequests() {
		requests.clear();
	}

	/** The stored comments of one item, oldest first. */
	public synchronized List<Map<String, String>> getComments(String type, String id) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : comments)
			if (type.equals(c.get("tdi_comments_gallery_type")) && id.equals(c.get("tdi_comments_gallery_id")))
				found.add(c);
		return found;
	}

	/** Starts the server on port 80 (or args[0]) and serves until the JVM is stopped. */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("StubServer listening on 127.0.0.1");
		new CountDownLatch(1).await();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
				+ (body.length() > 0 ? " body=" + body : ""));
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The query is UTF-8; the app's form POST (UrlEncodedFormEntity without a charset) is ISO-8859-1.
		parseForm(query, StandardCharsets.UTF_8, params);
		parseForm(body, StandardCharsets.ISO_8859_1, params);

		Matcher image = IMAGE.matcher(path);
		if (path.equals("/api/event.php"))
			sendJson(exchange, list("Event", select(events, "year", params.get("year"), "type", params.get("type")), null));
		else if (path.equals("/api/photo.php"))
			sendJson(exchange, items(params, "Photo", photos, "tdi_photos_event_id"));
		else if (path.equals("/api/video.php"))
			sendJson(exchange, items(params, "Video", videos, "tdi_video_event_id"));
		else if (path.equals("/api/comment.php"))
			sendJson(exchange, list("Comment", getComments(params.get("type"), params.get("id")), params));
		else if (path.equals("/api/insertcomment.php"))
			sendJson(exchange, "{\"Success\":" + insertComment(params) + "}");
		else if (path.equals("/api/print_media.php"))
			sendJson(exchange, list("Photo", printMedia, null));
		else if (image.matches() && new File(dir, "images/" + image.group(2)).isFile())
			send(exchange, 200, "image/png", Files.readAllBytes(new File(dir, "images/" + image.group(2)).toPath()));
		else
			send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
	}

	/** photo.php / video.php: the items of the event "id", none when the event is of another year. */
	private String items(Map<String, String> params, String name, List<Map<String, String>> items, String eventKey) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		if (!select(events, "tdi_event_id", params.get("id"), "year", params.get("year")).isEmpty())
			found = select(items, eventKey, params.get("id"), null, null);
		return list(name, found, params);
	}

	/** Stores the comment and answers true, or false when a field is missing or blank. */
	private synchronized boolean insertComment(Map<String, String> params) {
		for (String f : new String[] { "type", "user", "id", "comment", "datetime" })
			if (params.get(f) == null || params.get(f).trim().length() == 0)
				return false;
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("tdi_comments_id", String.valueOf(nextCommentId++));
		c.put("tdi_comments_user", params.get("user"));
		c.put("tdi_comments_gallery_type", params.get("type"));
		c.put("tdi_comments_gallery_id", params.get("id"));
		c.put("tdi_comments_comment", params.get("comment"));
		c.put("tdi_comments_datetime", params.get("datetime"));
		comments.add(c);
		return true;
	}

	/** The rows whose key1 is value1 and key2 is value2 (a null key or value matches any). */
	private static List<Map<String, String>> select(List<Map<String, String>> rows, String key1, String value1,
			String key2, String value2) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows)
			if ((value1 == null || value1.equals(row.get(key1))) && (key2 == null || value2 == null
					|| value2.equals(row.get(key2))))
				found.add(row);
		return found;
	}

	/**
	 * {"Success":true,"count":"N","name":[...]} with N all the rows and, when paging is given, the
	 * slice [s_index, s_index+len) of them; only the keys that start with "tdi_" are sent.
	 */
	private static String list(String name, List<Map<String, String>> rows, Map<String, String> paging) {
		int from = 0, to = rows.size();
		if (paging != null) {
			from = Math.min(Integer.parseInt(paging.get("s_index")), to);
			to = Math.min(from + Integer.parseInt(paging.get("len")), to);
		}
		StringBuilder sb = new StringBuilder("{\"Success\":true,\"count\":\"" + rows.size() + "\",\"" + name + "\":[");
		for (int i = from; i < to; i++) {
			sb.append(i > from ? ",{" : "{");
			boolean first = true;
			for (Map.Entry<String, String> field : rows.get(i).entrySet()) {
				if (!field.getKey().startsWith("tdi_"))
					continue;
				sb.append(first ? "" : ",").append(quote(field.getKey())).append(':').append(quote(field.getValue()));
				first = false;
			}
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	/** s as a JSON string; everything outside printable ASCII is escaped. */
	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	/** A data file: one flat JSON object of text values a line. */
	private List<Map<String, String>> load(String file) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String line : Files.readAllLines(new File(dir, "data/" + file).toPath(), StandardCharsets.UTF_8)) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			Matcher m = FIELD.matcher(line);
			while (m.find())
				row.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
			if (!row.isEmpty())
				rows.add(row);
		}
		return rows;
	}

	private static void parseForm(String text, Charset charset, Map<String, String> into) {
		if (text == null || text.length() == 0)
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				into.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
		}
	}

	private static void sendJson(HttpExchange exchange, String json) throws IOException {
		send(exchange, 200, "application/json", json.getBytes(StandardCharsets.US_ASCII));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		// No keep-alive: a test that stops and restarts the server must not meet a stale pooled connection.
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
