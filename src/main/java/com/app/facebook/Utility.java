/*
 * Holds the app's Facebook session and runner in static fields and sends every post through post,
 * which saves the session and then sends a POST request on the runner. Wall, event-page and photo
 * posts differ only in their graph path and parameters. Replies arrive on the runner's thread, so
 * messages to the user go through toast, which moves to the main thread. A reply with an id counts
 * as success, a Facebook error gives a failure toast, and other request errors are only logged.
 */
package com.app.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.app.util.Logger;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one Facebook session and its request runner, and the posts made through them. Callers
 * make sure the session is valid before posting.
 */
public class Utility {

	/**
	 * Both of these must be set before any post method runs.
	 */
	public static Facebook mFacebook;
	public static AsyncFacebookRunner mAsyncRunner;

	/**
	 * The event's Facebook page, the one HomeActivity opens.
	 */
	public static final String EVENT_PAGE_ID = "123456789012345";
	/**
	 * Caption of every photo posted.
	 */
	static final String PHOTO_CAPTION = "Tour de india";

	/**
	 * Posts title on the user's wall. Every caller passes false for the last argument, and nothing
	 * depends on it.
	 */
	public static void shareOnWall(Activity activity, String title, boolean flag) {
		Bundle params = new Bundle();
		params.putString("message", title);
		post(activity, "me/feed", params, "Posted on your wall");
	}

	/**
	 * Posts the photo file at path (its bytes and a caption) to the user's photos. Nothing is sent
	 * when the file can't be read.
	 */
	public static void upload_FB(Activity activity, String path) {
		byte[] data;
		try {
			// The whole file is read into memory first, because the request takes the picture as
			// bytes.
			data = readFile(path);
		} catch (IOException e) {
			Logger.errorLog("upload_FB: can't read " + path);
			Logger.printStackTrace(e);
			toast(activity, "Photo could not be read");
			return;
		}
		Bundle params = new Bundle();
		params.putByteArray("picture", data);
		params.putString("caption", PHOTO_CAPTION);
		post(activity, "me/photos", params, "Photo uploaded");
	}

	/**
	 * Posts message on the event page's wall.
	 */
	public static void share_other(Activity activity, String message) {
		Bundle params = new Bundle();
		params.putString("message", message);
		// The path is the page id followed by "/feed", so the post lands on that page's feed
		// rather than on the user's.
		post(activity, EVENT_PAGE_ID + "/feed", params, "Posted on the event wall");
	}

	/**
	 * Keeps the session for the next start, then sends params to graphPath with POST; done is
	 * toasted when Facebook answers with the new post's id.
	 */
	private static void post(final Activity activity, final String graphPath, Bundle params,
			final String done) {
		// Saving before every post keeps the stored token and expiry in step with the live
		// session; the result of the save is ignored.
		SessionStore.save(mFacebook, activity);
		Logger.logger("Facebook", "posting to " + graphPath);
		mAsyncRunner.request(graphPath, params, "POST", new BaseRequestListener() {
			public void onComplete(String response, Object state) {
				try {
					// A reply without "id" also throws here, so it is logged the same way as
					// unreadable text and no toast is shown.
					String id = new JSONObject(response).getString("id");
					Logger.logger("Facebook", "posted to " + graphPath + ", id " + id);
					toast(activity, done);
				} catch (JSONException e) {
					Logger.errorLog("Facebook answer to " + graphPath + " is not JSON: " + response);
					Logger.printStackTrace(e);
				}
			}

			public void onFacebookError(FacebookError e, Object state) {
				// The logging stays in the base class, and this override only adds the failure
				// toast.
				super.onFacebookError(e, state);
				toast(activity, "Facebook post failed");
			}
		}, null);
	}

	private static byte[] readFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			// Reads 8 KB at a time until the end of the file, and the finally block closes the
			// stream on success and on error.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Shows text on the main thread; callable from any thread.
	 */
	private static void toast(final Activity activity, final String text) {
		// The application context outlives the activity, so the toast can still show while the
		// activity is finishing.
		final Context context = activity.getApplicationContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
