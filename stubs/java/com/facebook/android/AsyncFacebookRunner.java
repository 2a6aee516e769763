/*
 * Plain stand-in for the old Facebook Android SDK class of the same name. The Facebook Graph service
 * can't be reached here, so this is not the SDK: each request is answered on a background thread
 * with JSON made from the request itself, and what was posted is logged and kept in `posted`. It
 * holds only what the app's code uses.
 */
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs Graph requests for a Facebook session off the calling thread and reports to a
 * RequestListener.
 */
public class AsyncFacebookRunner {

	private static final String TAG = "Facebook";

	/**
	 * Every request that was accepted (the session was valid), oldest first, recorded when
	 * request() is called, before the answer comes.
	 */
	public static final List<Posted> posted = Collections.synchronizedList(new ArrayList<Posted>());

	private static final AtomicInteger sCount = new AtomicInteger();

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	/**
	 * A GET request to graphPath.
	 */
	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		request(graphPath, parameters, "GET", listener, null);
	}

	/**
	 * A request to graphPath with the given HTTP method ("GET" when null). The listener is called on
	 * a new thread: onComplete with {"id":"<path>_<n>","path":...,"method":...} plus each String
	 * parameter as it was sent and each byte[] parameter as its byte count, or onFacebookError when
	 * the session is not valid.
	 */
	public void request(final String graphPath, Bundle parameters, String httpMethod,
			final RequestListener listener, final Object state) {
		final String method = httpMethod == null ? "GET" : httpMethod.toUpperCase();
		final Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
		final boolean valid = fb.isSessionValid();
		final JSONObject json = new JSONObject();
		try {
			json.put("id", graphPath + "_" + sCount.incrementAndGet());
			json.put("path", graphPath);
			json.put("method", method);
			for (String key : params.keySet()) {
				Object value = params.get(key);
				json.put(key, value instanceof byte[] ? ((byte[]) value).length : String.valueOf(value));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		if (valid) {
			posted.add(new Posted(graphPath, method, params, state));
			Log.i(TAG, "posted " + json);
		}

		new Thread() {
			public void run() {
				// No network call is made, so onIOException, onFileNotFoundException and
				// onMalformedURLException are never called, unlike the SDK, which reports those
				// request failures through them.
				if (valid)
					listener.onComplete(json.toString(), state);
				else
					listener.onFacebookError(new FacebookError(
							"An active access token must be used to query " + graphPath), state);
			}
		}.start();
	}

	/**
	 * One accepted request: its path, method, a copy of its parameters and its state.
	 */
	public static final class Posted {

		public final String path;
		public final String method;
		public final Bundle params;
		public final Object state;

		Posted(String path, String method, Bundle params, Object state) {
			this.path = path;
			this.method = method;
			this.params = params;
			this.state = state;
		}
	}

	/**
	 * Told how a request ended; called on the runner's thread.
	 */
	public static interface RequestListener {

		public void onComplete(String response, Object state);

		public void onIOException(IOException e, Object state);

		public void onFileNotFoundException(FileNotFoundException e, Object state);

		public void onMalformedURLException(MalformedURLException e, Object state);

		public void onFacebookError(FacebookError e, Object state);
	}
}
