/*
 * Plain stand-in for the old Facebook Android SDK class of the same name. The Facebook sign-in
 * service can't be reached here, so this is not the SDK: authorize() signs in locally (it makes a
 * local access token with an expiry) and calls the listener back; it holds only what the app's code
 * uses.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

/**
 * A Facebook session: the app id, an access token and the time it expires.
 */
public class Facebook {

	public static final String TOKEN = "access_token";
	public static final String EXPIRES = "expires_in";

	private static final String TAG = "Facebook";
	/** A local sign-in lasts as long as the SDK's long-lived tokens did: 60 days, in seconds. */
	private static final long LOCAL_TOKEN_LIFETIME_SECONDS = 60L * 24 * 60 * 60;

	private final String mAppId;
	private String mAccessToken = null;
	/** When the token expires, in milliseconds since the epoch; 0 means it never does. */
	private long mAccessExpires = 0;

	public Facebook(String appId) {
		// A null app id is accepted here, unlike the SDK constructor, which throws
		// IllegalArgumentException.
		mAppId = appId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/**
	 * True while there is a token that has not expired.
	 */
	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/**
	 * Signs in. With no sign-in service here, this makes a local token for the app id, sets its
	 * expiry and calls listener.onComplete at once with the token and its lifetime in the Bundle,
	 * so the activity result that the SDK would deliver under activityCode never comes.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		// The activity is never used; the SDK would open its sign-in activity or dialog with it.
		setAccessToken(mAppId + "|" + UUID.randomUUID());
		setAccessExpires(System.currentTimeMillis() + LOCAL_TOKEN_LIFETIME_SECONDS * 1000L);
		Log.i(TAG, "signed in locally for app " + mAppId + ", permissions "
				+ Arrays.toString(permissions));

		Bundle values = new Bundle();
		values.putString(TOKEN, mAccessToken);
		values.putString(EXPIRES, String.valueOf(LOCAL_TOKEN_LIFETIME_SECONDS));
		listener.onComplete(values);
	}

	/**
	 * Takes the result of the sign-in activity. Sign-in finishes inside authorize() here, so there
	 * is never one pending: the result is only logged.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "authorizeCallback request " + requestCode + ": no sign-in pending");
	}

	/**
	 * Told how a sign-in ended.
	 */
	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
