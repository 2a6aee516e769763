/*
 * Round-trips a Facebook session's token and expiry through one private preferences file. save
 * writes both values, and restore reads them back into a session and reports whether that session
 * is then valid.
 */
package com.app.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Keeps the Facebook session (its access token and expiry) in the app's SharedPreferences, so a
 * sign-in outlives the process.
 */
public class SessionStore {

	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	/**
	 * Writes the session's token and expiry. Returns whether they were written.
	 */
	public static boolean save(Facebook session, Context context) {
		SharedPreferences.Editor editor =
				context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, session.getAccessToken());
		editor.putLong(EXPIRES, session.getAccessExpires());
		// commit writes synchronously and returns false if the write fails, and save returns that
		// value.
		return editor.commit();
	}

	/**
	 * Puts the stored token and expiry (none and 0 when nothing was saved) into the session.
	 * Returns whether the session is valid afterwards.
	 */
	public static boolean restore(Facebook session, Context context) {
		SharedPreferences savedSession =
				context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		session.setAccessToken(savedSession.getString(TOKEN, null));
		session.setAccessExpires(savedSession.getLong(EXPIRES, 0));
		// Validity is left to the library's own check of the two values just set.
		return session.isSessionValid();
	}
}
