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
 * The data comes from the JSON files in stubs/server/data (one array of flat objects per file) and the
 * images from stubs/server/images. Comments added through insertcomment.php are kept in memory only:
 * every start() begins again from the files.
 *
 * The server uses the JDK alone (no org.json, no android classes), so it runs the same inside a
 * Robolectric test JVM and standalone:
 *
 *   javac -d /tmp/stubserver stubs/server/stubserver/StubServer.java
 *   java -Djdk.net.hosts.file=stubs/hosts -cp /tmp/stubserver stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class StubServer {

	/** The port the app's URLs use (they carry no port). */
	public static final int DEFAULT_PORT = 80;

	private static final Pattern IMAGE_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9._-]*");
	private static final String[] IMAGE_PREFIXES = { "/upload_images/photos/", "/upload_video/",
			"/upload_images/print_media/" };

	private final HttpServer server;
	private final ExecutorService executor;
	private final File baseDir;
	private final File imageDir;

	private final List<Map<String, String>> events;
	private final List<Map<String, String>> photos;
	private final List<Map<String, String>> videos;
	private final List<Map<String, String>> printMedia;
	/** Guarded by itself; insertcomment.php appends to it. */
	private final List<Map<String, String>> comments;
	private int nextCommentId;

	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	// ------------------------------------------------------------------------------------------
	// Life cycle
	// ------------------------------------------------------------------------------------------

	/**
	 * Loads the data from the stubs/server directory (see {@link #findBaseDir()}) and starts
	 * listening on 127.0.0.1 at the given port (the app's URLs need 80).
	 */
	public static StubServer start(int port) throws IOException {
		return start(port, findBaseDir());
	}

	/** As {@link #start(int)}, with the stubs/server directory given. */
	public static StubServer start(int port, File baseDir) throws IOException {
		StubServer stub = new StubServer(port, baseDir);
		stub.server.start();
		return stub;
	}

	private StubServer(int port, File baseDir) throws IOException {
		this.baseDir = baseDir.getAbsoluteFile();
		File dataDir = new File(this.baseDir, "data");
		imageDir = new File(this.baseDir, "images");
		events = loadRows(new File(dataDir, "events.json"));
		photos = loadRows(new File(dataDir, "photos.json"));
		videos = loadRows(new File(dataDir, "videos.json"));
		printMedia = loadRows(new File(dataDir, "print_media.json"));
		comments = loadRows(new File(dataDir, "comments.json"));
		int maxId = 0;
		for (Map<String, String> c : comments) {
			try {
				maxId = Math.max(maxId, Integer.parseInt(c.get("tdi_comments_id")));
			} catch (NumberFormatException e) {
				// a non-numeric id does not take part in numbering
			}
		}
		nextCommentId = maxId + 1;

		final AtomicInteger threadCount = new AtomicInteger();
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "StubServer-" + threadCount.incrementAndGet());
			t.setDaemon(true);
			return t;
		});
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleExchange(exchange);
			}
		});
	}

	/** Stops listening at once and ends the worker threads. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		try {
			executor.awaitTermination(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The stubs/server directory the data and images come from. */
	public File getBaseDir() {
		return baseDir;
	}

	/**
	 * Adds a handler for a path prefix of its own (the longest matching prefix wins), e.g. for a
	 * test that needs a reply the data can't give.
	 */
	public void createContext(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	/**
	 * Every request answered so far, in order, as "METHOD /path?query" plus " body=<form body>"
	 * when a body was sent.
	 */
	public List<String> getRequests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void clearRequests() {
		requests.clear();
	}

	/** A copy of the stored comments of one item, in stored order (oldest first). */
	public List<Map<String, String>> getComments(String type, String id) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		synchronized (comments) {
			for (Map<String, String> c : comments) {
				if (eq(type, c.get("tdi_comments_gallery_type")) && eq(id, c.get("tdi_comments_gallery_id"))) {
					result.add(new LinkedHashMap<String, String>(c));
				}
			}
		}
		return result;
	}

	/** The stubs/server directory under the working directory (the project's). */
	public static File findBaseDir() throws FileNotFoundException {
		File dir = new File("stubs/server");
		if (!new File(dir, "data/events.json").isFile())
			throw new FileNotFoundException("run from the project directory: stubs/server/data not found");
		return dir;
	}

	/** Starts the server on port 80 (or args[0]) and blocks until the JVM is stopped. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		final StubServer stub = start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				stub.stop();
			}
		}));
		System.out.println("StubServer listening on http://127.0.0.1:" + stub.getPort() + "/ with data from "
				+ stub.getBaseDir());
		new CountDownLatch(1).await();
	}

	// ------------------------------------------------------------------------------------------
	// Dispatch
	// ------------------------------------------------------------------------------------------

	private void handleExchange(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String method = exchange.getRequestMethod();
			byte[] body = readAll(exchange.getRequestBody());
			String path = uri.getPath() == null ? "/" : uri.getPath();

			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(uri.getRawQuery(), StandardCharsets.UTF_8, params);
			String bodyText = null;
			if (body.length > 0) {
				// The app's form POST (UrlEncodedFormEntity without a charset) sends ISO-8859-1.
				Charset charset = charsetOf(exchange.getRequestHeaders().getFirst("Content-Type"),
						StandardCharsets.ISO_8859_1);
				bodyText = new String(body, charset);
				parseForm(bodyText, charset, params);
			}
			requests.add(method + " " + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "")
					+ (bodyText != null ? " body=" + bodyText : ""));

			if (path.equals("/api/event.php")) {
				sendJson(exchange, eventList(params));
			} else if (path.equals("/api/photo.php")) {
				sendJson(exchange, itemPage(params, photos, "tdi_photos_event_id", "Photo"));
			} else if (path.equals("/api/video.php")) {
				sendJson(exchange, itemPage(params, videos, "tdi_video_event_id", "Video"));
			} else if (path.equals("/api/comment.php")) {
				sendJson(exchange, commentPage(params));
			} else if (path.equals("/api/insertcomment.php")) {
				sendJson(exchange, insertComment(params));
			} else if (path.equals("/api/print_media.php")) {
				sendJson(exchange, "{\"Success\":true,\"count\":\"" + printMedia.size() + "\",\"Photo\":"
						+ toJsonArray(printMedia, 0, printMedia.size()) + "}");
			} else {
				String image = imageName(path);
				if (image != null) {
					sendImage(exchange, image);
				} else {
					send(exchange, 404, "text/plain; charset=utf-8", "Not found\n".getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(exchange, 500, "text/plain; charset=utf-8", ("Error: " + t + "\n").getBytes(StandardCharsets.UTF_8));
			} catch (Throwable ignored) {
				// the reply may already have been started
			}
		} finally {
			exchange.close();
		}
	}

	/** event.php?year=&type= : {"Success":true,"count":"N","Event":[...]}, the events of that year and type. */
	private String eventList(Map<String, String> params) {
		String year = params.get("year");
		String type = params.get("type");
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> e : events) {
			if (eq(year, e.get("year")) && eq(type, e.get("type"))) {
				found.add(e);
			}
		}
		return "{\"Success\":true,\"count\":\"" + found.size() + "\",\"Event\":" + toJsonArray(found, 0, found.size())
				+ "}";
	}

	/**
	 * photo.php / video.php?s_index=&len=&year=&id= : {"Success":true,"count":"N","Photo"|"Video":[...]},
	 * the slice [s_index, s_index+len) of the event's items, N = all of its items. An id whose event
	 * belongs to another year than the year given has no items.
	 */
	private String itemPage(Map<String, String> params, List<Map<String, String>> items, String eventKey,
			String arrayName) {
		String id = params.get("id");
		if (id == null || id.length() == 0) {
			return "{\"Success\":false,\"count\":\"0\",\"" + arrayName + "\":[]}";
		}
		String year = params.get("year");
		boolean yearMatches = true;
		if (year != null && year.length() > 0) {
			for (Map<String, String> e : events) {
				if (id.equals(e.get("tdi_event_id")) && !year.equals(e.get("year"))) {
					yearMatches = false;
				}
			}
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		if (yearMatches) {
			for (Map<String, String> item : items) {
				if (id.equals(item.get(eventKey))) {
					found.add(item);
				}
			}
		}
		int[] range = slice(params, found.size());
		return "{\"Success\":true,\"count\":\"" + found.size() + "\",\"" + arrayName + "\":"
				+ toJsonArray(found, range[0], range[1]) + "}";
	}

	/** comment.php?s_index=&len=&type=&id= : {"Success":true,"count":"N","Comment":[...]}. */
	private String commentPage(Map<String, String> params) {
		List<Map<String, String>> found = getComments(params.get("type"), params.get("id"));
		int[] range = slice(params, found.size());
		return "{\"Success\":true,\"count\":\"" + found.size() + "\",\"Comment\":" + toJsonArray(found, range[0], range[1])
				+ "}";
	}

	/**
	 * insertcomment.php?type=&user=&id=&comment=&datetime= : appends the comment and answers
	 * {"Success":true}, or {"Success":false} when a field is missing or blank.
	 */
	private String insertComment(Map<String, String> params) {
		String[] fields = { "type", "user", "id", "comment", "datetime" };
		for (String f : fields) {
			String v = params.get(f);
			if (v == null || v.trim().length() == 0) {
				return "{\"Success\":false}";
			}
		}
		Map<String, String> c = new LinkedHashMap<String, String>();
		synchronized (comments) {
			c.put("tdi_comments_id", String.valueOf(nextCommentId++));
			c.put("tdi_comments_user", params.get("user"));
			c.put("tdi_comments_gallery_type", params.get("type"));
			c.put("tdi_comments_gallery_id", params.get("id"));
			c.put("tdi_comments_comment", params.get("comment"));
			c.put("tdi_comments_datetime", params.get("datetime"));
			comments.add(c);
		}
		return "{\"Success\":true}";
	}

	/** [from, to) for s_index and len; a missing or bad s_index is 0, a missing or bad len means all. */
	private static int[] slice(Map<String, String> params, int size) {
		int from = Math.max(0, toInt(params.get("s_index"), 0));
		int len = toInt(params.get("len"), -1);
		from = Math.min(from, size);
		int to = len < 0 ? size : (int) Math.min((long) from + len, size);
		return new int[] { from, to };
	}

	private static int toInt(String s, int fallback) {
		if (s == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** A null parameter matches anything. */
	private static boolean eq(String param, String value) {
		return param == null || param.equals(value);
	}

	private static String imageName(String path) {
		for (String prefix : IMAGE_PREFIXES) {
			if (path.startsWith(prefix)) {
				return path.substring(prefix.length());
			}
		}
		return null;
	}

	private void sendImage(HttpExchange exchange, String name) throws IOException {
		File file = new File(imageDir, name);
		if (!IMAGE_NAME.matcher(name).matches() || !file.isFile()) {
			send(exchange, 404, "text/plain; charset=utf-8", "Not found\n".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String lower = name.toLowerCase();
		String type = lower.endsWith(".png") ? "image/png"
				: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
				: lower.endsWith(".gif") ? "image/gif" : "application/octet-stream";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private void sendJson(HttpExchange exchange, String json) throws IOException {
		// toJson escapes everything outside ASCII, so the charset of the reader does not matter.
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		Headers headers = exchange.getResponseHeaders();
		headers.set("Content-Type", contentType);
		// No keep-alive: a test that stops and restarts the server must not meet a stale pooled connection.
		headers.set("Connection", "close");
		boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
		if (head) {
			headers.set("Content-Length", String.valueOf(body.length));
		}
		exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	// ------------------------------------------------------------------------------------------
	// Form and JSON text
	// ------------------------------------------------------------------------------------------

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static Charset charsetOf(String contentType, Charset fallback) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(part.substring(8).trim().replace("\"", ""));
					} catch (Exception e) {
						// unknown charset: use the fallback
					}
				}
			}
		}
		return fallback;
	}

	/** Adds the pairs of an application/x-www-form-urlencoded text; a later value of a name wins. */
	private static void parseForm(String text, Charset charset, Map<String, String> into) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(name, charset), decode(value, charset));
		}
	}

	private static String decode(String s, Charset charset) {
		try {
			return URLDecoder.decode(s, charset);
		} catch (IllegalArgumentException e) {
			// a stray '%': take the text as it is
			return s;
		}
	}

	/** The rows [from, to) as a JSON array of objects, with only the keys that start with "tdi_". */
	private static String toJsonArray(List<Map<String, String>> rows, int from, int to) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = from; i < to; i++) {
			if (i > from) {
				sb.append(',');
			}
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, String> field : rows.get(i).entrySet()) {
				if (!field.getKey().startsWith("tdi_")) {
					continue;
				}
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(field.getKey(), sb);
				sb.append(':');
				quote(field.getValue(), sb);
			}
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	/** Appends s as a JSON string, escaping quotes, backslashes, control characters and non-ASCII. */
	static void quote(String s, StringBuilder sb) {
		if (s == null) {
			sb.append("null");
			return;
		}
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\f':
				sb.append("\\f");
				break;
			default:
				if (c < 0x20 || c > 0x7e) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	/** Reads a data file: a JSON array of flat objects, every value kept as text. */
	private static List<Map<String, String>> loadRows(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Object value;
		try {
			JsonReader reader = new JsonReader(text);
			value = reader.readValue();
			reader.expectEnd();
		} catch (IllegalArgumentException e) {
			throw new IOException(file + ": " + e.getMessage(), e);
		}
		if (!(value instanceof List)) {
			throw new IOException(file + ": not a JSON array");
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Object element : (List<?>) value) {
			if (!(element instanceof Map)) {
				throw new IOException(file + ": an element is not an object");
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (Map.Entry<?, ?> field : ((Map<?, ?>) element).entrySet()) {
				Object v = field.getValue();
				row.put((String) field.getKey(), v == null ? null : String.valueOf(v));
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * A small JSON reader for the data files: objects become LinkedHashMaps, arrays ArrayLists,
	 * strings Strings, numbers their text, true/false Booleans and null null.
	 */
	static final class JsonReader {
		private final String s;
		private int pos;

		JsonReader(String s) {
			this.s = s;
		}

		Object readValue() {
			skipSpace();
			if (pos >= s.length()) {
				throw error("unexpected end");
			}
			char c = s.charAt(pos);
			switch (c) {
			case '{':
				return readObject();
			case '[':
				return readArray();
			case '"':
				return readString();
			case 't':
				return literal("true", Boolean.TRUE);
			case 'f':
				return literal("false", Boolean.FALSE);
			case 'n':
				return literal("null", null);
			default:
				if (c == '-' || (c >= '0' && c <= '9')) {
					return readNumber();
				}
				throw error("unexpected '" + c + "'");
			}
		}

		void expectEnd() {
			skipSpace();
			if (pos < s.length()) {
				throw error("text after the value");
			}
		}

		private Map<String, Object> readObject() {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			skipSpace();
			if (peek() == '}') {
				pos++;
				return map;
			}
			while (true) {
				skipSpace();
				if (peek() != '"') {
					throw error("expected a name");
				}
				String name = readString();
				skipSpace();
				expect(':');
				map.put(name, readValue());
				skipSpace();
				char c = next();
				if (c == '}') {
					return map;
				}
				if (c != ',') {
					throw error("expected ',' or '}'");
				}
			}
		}

		private List<Object> readArray() {
			List<Object> list = new ArrayList<Object>();
			pos++;
			skipSpace();
			if (peek() == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(readValue());
				skipSpace();
				char c = next();
				if (c == ']') {
					return list;
				}
				if (c != ',') {
					throw error("expected ',' or ']'");
				}
			}
		}

		private String readString() {
			pos++;
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = next();
				if (c == '"') {
					return sb.toString();
				}
				if (c != '\\') {
					sb.append(c);
					continue;
				}
				char e = next();
				switch (e) {
				case '"':
				case '\\':
				case '/':
					sb.append(e);
					break;
				case 'b':
					sb.append('\b');
					break;
				case 'f':
					sb.append('\f');
					break;
				case 'n':
					sb.append('\n');
					break;
				case 'r':
					sb.append('\r');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'u':
					if (pos + 4 > s.length()) {
						throw error("bad \\u escape");
					}
					try {
						sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
					} catch (NumberFormatException ex) {
						throw error("bad \\u escape");
					}
					pos += 4;
					break;
				default:
					throw error("bad escape \\" + e);
				}
			}
		}

		private String readNumber() {
			int start = pos;
			while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
				pos++;
			}
			return s.substring(start, pos);
		}

		private Object literal(String word, Object value) {
			if (!s.startsWith(word, pos)) {
				throw error("unexpected text");
			}
			pos += word.length();
			return value;
		}

		private void skipSpace() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
		}

		private char peek() {
			if (pos >= s.length()) {
				throw error("unexpected end");
			}
			return s.charAt(pos);
		}

		private char next() {
			char c = peek();
			pos++;
			return c;
		}

		private void expect(char c) {
			if (next() != c) {
				throw error("expected '" + c + "'");
			}
		}

		private IllegalArgumentException error(String message) {
			return new IllegalArgumentException(message + " at offset " + pos);
		}
	}
}
