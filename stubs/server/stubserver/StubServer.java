/*
 * Replacement of the app's cloud server, which can't be had: a small HTTP server on this machine's
 * loopback that answers the app's function codes from the seed data in stubs/server/data. Each
 * area's handlers do the real work on that data and on the request's fields.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
	/** One request: its function code, token and JSON fields. */
	public static class Request {
		public final String code, token;
		public final JSONObject body;

		Request(String code, String token, JSONObject body) {
			this.code = code;
			this.token = token;
			this.body = body;
		}

		public String str(String key) {
			return body.isNull(key) ? "" : body.optString(key, "");
		}

		public int num(String key, int defaultValue) {
			try {
				return Integer.parseInt(str(key));
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	public interface Handler {
		JSONObject handle(Request request) throws Exception;
	}

	/** A handler of the requests whose function code the app hides: it knows them by their fields. */
	public interface FieldHandler extends Handler {
		boolean accepts(JSONObject body);
	}

	private static final File DATA = new File("stubs/server/data");
	/** The server's files, such as the services' icons, asked for by name. */
	private static final File FILES = new File("stubs/server/files");
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final List<FieldHandler> fieldHandlers = new ArrayList<FieldHandler>();
	/** The open sessions: token to the patient who logged in, "" for the app's own session. */
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final List<Request> received = new ArrayList<Request>();
	private HttpServer http;
	private int nextId = 1000;
	/** The data, a collection per key, as loaded from the seed files and changed since. */
	public JSONObject db;

	public StubServer() {
		PlatformHandlers.register(this);
		HealthHandlers.register(this);
		HomeHandlers.register(this);
		ReportHandlers.register(this);
		FindHandlers.register(this);
		RegistrationHandlers.register(this);
		PersonalHandlers.register(this);
		SettlementHandlers.register(this);
	}

	public void on(String code, Handler handler) {
		handlers.put(code, handler);
	}

	public void onFields(FieldHandler handler) {
		fieldHandlers.add(handler);
	}

	/** Starts on a free port of the loopback (or the given one) and loads the seed data. */
	public StubServer start(int port) throws Exception {
		reset();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** Forgets all changes: the data as the seed files give it, no session, no request seen. */
	public synchronized void reset() throws Exception {
		JSONObject data = new JSONObject();
		File[] files = DATA.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()),
					StandardCharsets.UTF_8));
			for (Iterator<String> keys = part.keys(); keys.hasNext();) {
				String key = keys.next();
				data.put(key, part.get(key));
			}
		}
		db = data;
		tokens.clear();
		received.clear();
		// -Dstubserver.areaType=1 deploys the platform as a single hospital's area
		if (System.getProperty("stubserver.areaType") != null) {
			servePlatformAreaAs(System.getProperty("stubserver.areaType"));
		}
	}

	/** Serves the platform's area as this type: "1" a single hospital's, whose start opens its first hospital's home. */
	public void servePlatformAreaAs(String type) throws Exception {
		find("areas", "division", db.getJSONArray("platforms").getJSONObject(0).getString("division")).put("type", type);
	}

	/** Opens a session, as the app's login does. */
	public synchronized String issueToken() {
		return issueToken("");
	}

	/** Opens a patient's session, as the patient's login does. */
	public synchronized String issueToken(String psnId) {
		String token = "T" + (nextId++) + Long.toHexString(System.nanoTime());
		tokens.put(token, psnId);
		return token;
	}

	/** The patient a request names, or else the one whose session it carries ("" for none). */
	public synchronized String patient(Request request) {
		String psnId = request.str("psnId");
		return psnId.isEmpty() && request.token != null && tokens.containsKey(request.token)
				? tokens.get(request.token) : psnId;
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** The requests received so far, oldest first. */
	public synchronized List<Request> received() {
		return new ArrayList<Request>(received);
	}

	public synchronized Request last(String code) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (received.get(i).code.equals(code)) {
				return received.get(i);
			}
		}
		return null;
	}

	public JSONArray table(String name) {
		return db.optJSONArray(name);
	}

	/** The rows of a collection whose field has the value. */
	public List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = table(table);
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject row = all.optJSONObject(i);
			if (value.equals(row.optString(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	public JSONObject find(String table, String field, String value) {
		List<JSONObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public static JSONObject ok(Object data) {
		return reply("0", "", data);
	}

	public static JSONObject fail(String code, String message) {
		return reply(code, message, null);
	}

	private static JSONObject reply(String code, String message, Object data) {
		try {
			return new JSONObject().put("code", code).put("messageOut", message).put("data",
					data == null ? JSONObject.NULL : data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpExchange exchange) {
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				File file = new File(FILES, new File(exchange.getRequestURI().getPath()).getName());
				byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
				if (bytes != null) {
					exchange.getResponseBody().write(bytes);
				}
				return;
			}
			String code = exchange.getRequestHeaders().getFirst("functionCode");
			String token = exchange.getRequestHeaders().getFirst("token");
			String text = read(exchange.getRequestBody());
			JSONObject body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
			Request request = new Request(code == null ? "" : code, token, body);
			JSONObject reply;
			synchronized (this) {
				received.add(request);
				reply = answer(request);
			}
			byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private JSONObject answer(Request request) throws Exception {
		// a request whose function code the app hides hides its token's key too: it has no session to check
		if (!request.code.isEmpty() && request.token != null && !request.token.isEmpty()
				&& !tokens.containsKey(request.token)) {
			return fail("501", "会话已过期，请重试");
		}
		Handler handler = handlers.get(request.code);
		if (handler == null && request.code.isEmpty()) {
			for (FieldHandler candidate : fieldHandlers) {
				if (candidate.accepts(request.body)) {
					handler = candidate;
					break;
				}
			}
		}
		if (handler == null) {
			return fail("404", "未知的功能号" + request.code);
		}
		return handler.handle(request);
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}
}
