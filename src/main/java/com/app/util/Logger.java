/*
 * Wraps Android logging behind a debug check, so release builds emit nothing. The "" + msg
 * concatenation turns a null message into the text "null" before it reaches Log.
 */
package com.app.util;

import android.util.Log;

import com.app.cyclothon.BuildConfig;

/**
 * Logging helpers used across the app; they print only while BuildConfig.DEBUG is set.
 */
public class Logger {

	private static final String TAG = "Cyclothon";

	public static void logger(String msg) {
		if (BuildConfig.DEBUG)
			Log.d(TAG, "" + msg);
	}

	public static void logger(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.d(tag, "" + msg);
	}

	public static void errorLog(String msg) {
		if (BuildConfig.DEBUG)
			Log.e(TAG, "" + msg);
	}

	public static void systemLog(String msg) {
		if (BuildConfig.DEBUG)
			System.out.println(msg);
	}

	public static void printStackTrace(Exception e) {
		// Passing the exception as the third argument adds its stack trace to the log entry.
		if (BuildConfig.DEBUG)
			Log.e(TAG, "" + e, e);
	}
}
