/*
 * Plain stand-in for the old Facebook Android SDK class of the same name. The Facebook sign-in and
 * Graph services can't be reached here, so this is not the SDK: it holds only what the app's code
 * uses.
 */
package com.facebook.android;

/**
 * An error answered by Facebook (sign-in or a request). The app only reads its message.
 */
public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the SDK class, no error type or error code is kept, only the message.
	 */
	public FacebookError(String message) {
		super(message);
	}
}
