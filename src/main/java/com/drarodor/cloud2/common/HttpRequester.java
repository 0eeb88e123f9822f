/*
 * Each request gets a worker thread that posts and reads the reply, then a hop to the main thread.
 * There the call leaves pending and is delivered unless it was cancelled. Both request overloads
 * go through start and differ only in how the reply is wrapped for the caller's callback. The
 * pending list is touched by the caller's thread and the main thread, and only under its own lock.
 */
package com.drarodor.cloud2.common;

import android.os.Handler;
import android.os.Looper;

import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one client of its cloud server. Every request is an HTTP POST to
 * AppConfig.getServerUrl() carrying the function code and the token as headers and the JSON text
 * as the body. The reply body is handed on the main thread to the callback as it came, or null
 * when the server could not be reached. cancel() drops the replies still to come.
 */
public class HttpRequester {
	public static final String HEADER_CODE = "functionCode";
	public static final String HEADER_TOKEN = "token";
	/**
	 * Connect and read each may wait this long, so an unresponsive server can take up to 30
	 * seconds before the null reply.
	 */
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Calls started but not yet delivered.
	 */
	private final List<Call> pending = new ArrayList<Call>();

	private interface Reply {
		void deliver(boolean success, String body);
	}

	private class Call implements Runnable {
		final String code, json, token;
		final Reply reply;
		/**
		 * Written by cancel and read on the main thread, hence volatile.
		 */
		volatile boolean cancelled;

		Call(String code, String json, String token, Reply reply) {
			this.code = code;
			this.json = json;
			this.token = token;
			this.reply = reply;
		}

		@Override
		public void run() {
			// Blocking network work, on the worker thread.
			String body = post(code, json, token);
			final boolean success = body != null;
			final String result = body;
			// The callbacks run on the main thread, so they may touch views.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					synchronized (pending) {
						// Removed even when cancelled, so a finished call never stays listed.
						pending.remove(Call.this);
					}
					if (!cancelled) {
						reply.deliver(success, result);
					}
				}
			});
		}
	}

	public void request(String code, String json, String token,
			final RequestCallbacks.ResponseCallback callback, final int tag) {
		start(code, json, token, new Reply() {
			@Override
			public void deliver(boolean success, String body) {
				// The success flag is dropped; a failed request hands on a null body, so the
				// callback must handle null.
				callback.onResponse(body, tag);
			}
		});
	}

	/**
	 * The older reply shape: the callback reads the error of a refused request from the prefs
	 * error_info (messageOut) and error_id (code), and gets a message instead of the body when
	 * the server could not be reached.
	 */
	public void request(String code, String json, String token,
			final BaseHttpClient.ResponseCallback callback, final int tag) {
		start(code, json, token, new Reply() {
			@Override
			public void deliver(boolean success, String body) {
				// Every reply, successful or not, overwrites both preferences, so they describe
				// only the latest reply.
				JSONObject reply = JsonUtils.parseObject(body);
				AppPreferences.putString("error_info", JsonUtils.getString(reply, "messageOut"));
				AppPreferences.putString("error_id", JsonUtils.getString(reply, "code"));
				// When unreachable, the callback gets this fixed message instead of a body.
				callback.callback(success, success ? body : "网络不稳定，请稍后重试！", tag);
			}
		});
	}

	/** Drops every reply of this client that has not been handed on yet. */
	public void cancel() {
		synchronized (pending) {
			for (Call call : pending) {
				// The request still runs to its end; only its delivery is skipped.
				call.cancelled = true;
			}
			pending.clear();
		}
	}

	/**
	 * Covers only this client's calls, exactly as cancel does.
	 */
	public void cancelAll() {
		cancel();
	}

	private void start(String code, String json, String token, Reply reply) {
		Call call = new Call(code, json, token, reply);
		// Registered before the thread starts, so a cancel right after request already finds the
		// call.
		synchronized (pending) {
			pending.add(call);
		}
		// One new thread per request, named after its code.
		new Thread(call, "http-" + code).start();
	}

	private static String post(String code, String json, String token) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(AppConfig.getServerUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// A null code is sent as an empty header; the token header is left out when the token
			// is null.
			connection.setRequestProperty(HEADER_CODE, code == null ? "" : code);
			if (token != null) {
				connection.setRequestProperty(HEADER_TOKEN, token);
			}
			OutputStream out = connection.getOutputStream();
			out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
			out.close();
			// Any status other than 200 yields null, which callers treat like an unreachable
			// server.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever the reply's headers say.
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any exception becomes a null reply, logged with the code.
			LogUtils.error("request " + code + " failed: " + e.getMessage());
			return null;
		} finally {
			// Runs on every path, including the early null return.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
