/*
 * Plain stand-in for the Twitter sign-in and posting code that the app used (OAuth and the Twitter
 * API). The Twitter service can't be reached here, so this is not that code: it checks for a token
 * pair, and what would be posted is logged and kept in `sent`. It holds only what the app's code
 * uses.
 */
package com.twitter.android;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Twitter sign-in state and posting, keyed on the token pair kept in SharedPreferences.
 */
public class TwitterUtils {

	public static final String OAUTH_TOKEN = "oauth_token";
	public static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";

	private static final String TAG = "Twitter";

	/**
	 * What was posted, oldest first: a tweet as its text, a photo as "image:" and the file's
	 * absolute path.
	 */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * True when prefs hold both a token and its secret.
	 */
	public static boolean isAuthenticated(SharedPreferences prefs) {
		String token = prefs.getString(OAUTH_TOKEN, "");
		String secret = prefs.getString(OAUTH_TOKEN_SECRET, "");
		return token.length() > 0 && secret.length() > 0;
	}

	/**
	 * Posts msg as a tweet; refuses without a token pair.
	 */
	public static void sendTweet(SharedPreferences prefs, String msg) throws Exception {
		if (!isAuthenticated(prefs)) {
			throw new IllegalStateException("Not signed in to Twitter: no oauth token");
		}
		Log.i(TAG, "tweet as " + prefs.getString(OAUTH_TOKEN, "") + ": " + msg);
		sent.add(msg);
	}

	/**
	 * Posts the photo file; refuses without a token pair or when the file is missing.
	 */
	public static void sendImage(SharedPreferences prefs, File file) throws Exception {
		if (!isAuthenticated(prefs)) {
			throw new IllegalStateException("Not signed in to Twitter: no oauth token");
		}
		if (!file.isFile()) {
			throw new FileNotFoundException("No photo file: " + file);
		}
		Log.i(TAG, "photo as " + prefs.getString(OAUTH_TOKEN, "") + ": " + file.getAbsolutePath()
				+ " (" + file.length() + " bytes)");
		sent.add("image:" + file.getAbsolutePath());
	}
}
