/*
 * Keeps two static listener lists, each guarded by its own lock, and calls the auth listeners from
 * whatever thread reports the sign-in result. Notification walks a snapshot taken under the lock,
 * so the lock is not held while listeners run.
 */
package com.app.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners told about Facebook sign-in and sign-out, and tells them. The lists are
 * shared by the whole app, so a listener stays until the process ends.
 */
public class SessionEvents {

	private static final List<AuthListener> mAuthListeners = new ArrayList<AuthListener>();
	private static final List<LogoutListener> mLogoutListeners = new ArrayList<LogoutListener>();

	/**
	 * Duplicates are not checked, so a listener added twice is told twice, and nothing here
	 * removes a listener.
	 */
	public static void addAuthListener(AuthListener listener) {
		synchronized (mAuthListeners) {
			mAuthListeners.add(listener);
		}
	}

	public static void addLogoutListener(LogoutListener listener) {
		synchronized (mLogoutListeners) {
			mLogoutListeners.add(listener);
		}
	}

	/**
	 * Tells every AuthListener that sign-in succeeded, in the order they were added.
	 */
	public static void onLoginSuccess() {
		// A listener added during this loop is not in the snapshot, so it first hears the next
		// event.
		for (AuthListener listener : authListeners()) {
			listener.onAuthSucceed();
		}
	}

	/**
	 * Tells every AuthListener that sign-in failed, with the reason.
	 */
	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners()) {
			// The error is passed on exactly as given, null included.
			listener.onAuthFail(error);
		}
	}

	/**
	 * A copy, so a listener may add listeners while being told.
	 */
	private static List<AuthListener> authListeners() {
		synchronized (mAuthListeners) {
			return new ArrayList<AuthListener>(mAuthListeners);
		}
	}

	/**
	 * Told when Facebook sign-in ends.
	 */
	public static interface AuthListener {

		public void onAuthSucceed();

		public void onAuthFail(String error);
	}

	/**
	 * Told when Facebook sign-out starts and ends.
	 */
	public static interface LogoutListener {

		public void onLogoutBegin();

		public void onLogoutFinish();
	}
}
