/*
 * Gives Facebook request listeners one shared way of handling errors: each failure callback writes
 * its own message and the stack trace through Logger. Subclasses add only onComplete, or override
 * a callback to react further.
 */
package com.app.facebook;

import com.app.util.Logger;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A RequestListener whose error callbacks log the error; subclasses write onComplete. All of them
 * run on the runner's thread, not the main thread.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	/**
	 * Every handler here ignores the state argument, and because Logger prints only in debug
	 * builds, a release build reports these failures nowhere.
	 */
	public void onFacebookError(FacebookError e, final Object state) {
		Logger.errorLog("Facebook error: " + e.getMessage());
		Logger.printStackTrace(e);
	}

	public void onFileNotFoundException(FileNotFoundException e, final Object state) {
		Logger.errorLog("Facebook request, file not found: " + e.getMessage());
		Logger.printStackTrace(e);
	}

	public void onIOException(IOException e, final Object state) {
		Logger.errorLog("Facebook request, network error: " + e.getMessage());
		Logger.printStackTrace(e);
	}

	public void onMalformedURLException(MalformedURLException e, final Object state) {
		Logger.errorLog("Facebook request, bad URL: " + e.getMessage());
		Logger.printStackTrace(e);
	}
}
