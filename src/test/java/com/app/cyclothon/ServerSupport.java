/*
 * waitFor is static and is also called by test classes that do not extend this one; those get the
 * polling helper without the server.
 */
package com.app.cyclothon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Test helpers: the stub server on 127.0.0.1:80 for the test classes that extend this one (started
 * before their tests, stopped after them),
 * and a wait that lets background work finish and its results reach the main looper.
 */
public class ServerSupport {

	static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(80);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, or fails after ten seconds. */
	static void waitFor(Condition condition) throws Exception {
		// The deadline uses wall-clock time because the awaited background threads run in real
		// time, not looper time.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in time");
			shadowOf(Looper.getMainLooper()).idle();
			// The pause gives background threads time to make progress between looper idles.
			Thread.sleep(10);
		}
	}

	interface Condition {
		boolean holds() throws Exception;
	}
}
