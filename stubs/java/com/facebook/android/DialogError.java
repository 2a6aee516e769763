/*
 * Plain stand-in for the old Facebook Android SDK class of the same name. The Facebook sign-in
 * dialog can't be reached here, so this is not the SDK: it holds only what the app's code uses.
 */
package com.facebook.android;

/**
 * An error of the sign-in dialog itself (as opposed to one answered by Facebook). The app only reads
 * its message.
 */
public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the SDK class, this keeps only the message: no error code or failing URL.
	 */
	public DialogError(String message) {
		super(message);
	}
}
