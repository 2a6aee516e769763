/*
 * Tests the network helpers. HttpProcess must retry a blank GET answer up to three times, send a
 * URL-encoded form body on POST, and return "-1" when the connection is refused. GetDataFromServer
 * must dismiss its loading dialog when its task is cancelled. Extra paths are added to the shared
 * ServerSupport.server through serve, each with its own call counter.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.app.network.GetDataFromServer;
import com.app.network.HttpProcess;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HttpProcessTest extends ServerSupport {

	/** Answers a blank body to the first `blanks` requests and "body" after them; counts requests. */
	private static AtomicInteger serve(String path, final int blanks) {
		// The handler runs on the server's thread while the test reads the count, hence an
		// AtomicInteger.
		final AtomicInteger calls = new AtomicInteger();
		ServerSupport.server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] body = calls.incrementAndGet() > blanks ? "body".getBytes() : new byte[0];
				// A length of -1 tells the HTTP server no body follows, so a blank answer really
				// is empty.
				ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		return calls;
	}

	@Test
	public void getRetriesABlankBodyTwiceThenGivesItsLastAnswer() throws Exception {
		// With blanks = 2, calls one and two are blank and the third answers "body", so the result
		// is "body" after exactly three calls.
		AtomicInteger calls = serve("/twice-blank", 2);
		assertEquals("body", HttpProcess.postDataOnServer("http://tourevents.example/twice-blank"));
		assertEquals(3, calls.get());
		// With 99 blanks the client still stops after three calls and returns the empty string, so
		// three is the retry ceiling.
		calls = serve("/always-blank", 99);
		assertEquals("", HttpProcess.postDataOnServer("http://tourevents.example/always-blank"));
		assertEquals(3, calls.get());
	}

	@Test
	public void aCancelledRequestClosesItsLoadingDialog() {
		// The paused executor holds background work until runAll, so the dialog can be seen
		// showing before the task runs.
		PausedExecutorService ex = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(ex);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The callback does nothing because only the dialog is checked.
		GetDataFromServer data = new GetDataFromServer((result, n) -> {}, 0);
		GetDataFromServer.GetDataInAsyncTaskClass task = data.new GetDataInAsyncTaskClass();
		data.getJsonFromServer(a, "http://tourevents.example/api/event.php", null, true, task);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Cancelling before the executor runs means the task runs already cancelled; runAll and
		// idling the main looper let its cancel handling dismiss the dialog.
		task.cancel(true);
		ex.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
	}

	@Test
	public void formPostSendsTheFieldsAndRefusedConnectionsGiveMinusOne() throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("type", "1"));
		form.add(new BasicNameValuePair("user", "Ravi K"));
		form.add(new BasicNameValuePair("id", "1102"));
		form.add(new BasicNameValuePair("comment", "Top & fast"));
		form.add(new BasicNameValuePair("datetime", "2013-11-28 10:00:00"));
		assertEquals("{\"Success\":true}",
				HttpProcess.postDataOnServerPOST("http://app-backend.example/api/insertcomment.php", form));
		// The body is form-encoded in the order added: spaces become "+", "&" becomes "%26" and
		// ":" becomes "%3A".
		assertTrue(ServerSupport.server.getRequests().contains("POST /api/insertcomment.php body=type=1"
				+ "&user=Ravi+K&id=1102&comment=Top+%26+fast&datetime=2013-11-28+10%3A00%3A00"));
		// Nothing listens on loopback port 1, so the connection is refused; both methods then
		// return the string "-1" instead of throwing.
		assertEquals("-1", HttpProcess.postDataOnServer("http://127.0.0.1:1/"));
		assertEquals("-1", HttpProcess.postDataOnServerPOST("http://127.0.0.1:1/", form));
	}
}
