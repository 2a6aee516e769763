/*
 * Plain stand-in for the Twitter OAuth sign-in activity that the app used. The Twitter sign-in
 * service can't be reached here, so this is not that activity: it stores a locally made token pair,
 * sends the waiting tweet and finishes.
 */
package com.twitter.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.UUID;

/**
 * Signs in to Twitter (locally) and sends the "tweet_msg" extra, if any.
 */
public class PrepareRequestTokenActivity extends Activity {

	public static final String EXTRA_TWEET_MSG = "tweet_msg";

	private static final String TAG = "Twitter";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!TwitterUtils.isAuthenticated(prefs)) {
			prefs.edit()
			.putString(TwitterUtils.OAUTH_TOKEN, UUID.randomUUID().toString())
			.putString(TwitterUtils.OAUTH_TOKEN_SECRET, UUID.randomUUID().toString())
			.commit();
			Log.i(TAG, "signed in locally");
		}

		String msg = getIntent().getStringExtra(EXTRA_TWEET_MSG);
		if (msg != null) {
			try {
				TwitterUtils.sendTweet(prefs, msg);
			} catch (Exception e) {
				Log.e(TAG, "tweet not sent", e);
			}
		}
		setResult(RESULT_OK);
		finish();
	}
}
