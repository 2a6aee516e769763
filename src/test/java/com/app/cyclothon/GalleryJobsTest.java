/*
 * Tests the gallery flow against the HTTP server held in ServerSupport.server, polling with
 * ServerSupport.waitFor because the screens fetch their data off the main thread.
 * GalleryEventsList lists events for a "type" extra ("p" or "v") and a chosen year or city;
 * tapping an event starts ImageActivity or VideoActivity with the event's id, and ViewComments
 * lists comments and adds new ones. ImageActivity.gallery_list is static, so it holds whatever the
 * last ImageActivity loaded. A test that stops the shared server restarts it in finally so that
 * later tests still find it.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest extends ServerSupport {

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list_video);
	}

	/**
	 * Reads the text of the TextView with the given id inside a row or a window.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a new row view from the adapter instead of using a laid-out child, so it works for
	 * rows that are not on screen.
	 */
	private static View row(Activity a, int i) {
		return list(a).getAdapter().getView(i, null, list(a));
	}

	/**
	 * Waits until an adapter is set and holds exactly count rows, then idles the main looper so
	 * posted UI work such as laying out the list children has run before the caller reads
	 * getChildAt.
	 */
	private static void waitForRows(final Activity a, final int count) throws Exception {
		ServerSupport.waitFor(new ServerSupport.Condition() {
			public boolean holds() {
				return list(a).getAdapter() != null && list(a).getAdapter().getCount() == count;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Passing the dialog that is already showing as other keeps the wait from matching that
	 * dialog; it returns only once a different dialog with the given message is the latest.
	 */
	private static AlertDialog waitForAlert(final String message, final AlertDialog other) throws Exception {
		ServerSupport.waitFor(new ServerSupport.Condition() {
			public boolean holds() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d != other && message.equals(shadowOf(d).getMessage());
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens the gallery of the given type, picks 2013 and taps its first event, "Mumbai 2013". */
	private static Intent openMumbai2013(String type) throws Exception {
		GalleryEventsList g = Robolectric.buildActivity(GalleryEventsList.class,
				new Intent().putExtra("type", type)).setup().get();
		// The first load shows three events, read from laid-out children, which waitForRows made
		// available.
		waitForRows(g, 3);
		assertEquals("Mumbai 2010", text(list(g).getChildAt(0), R.id.btn_events));
		g.findViewById(R.id.txt_2013).performClick();
		// Choosing the year reloads the list to two events.
		waitForRows(g, 2);
		assertEquals("Delhi 2013", text(list(g).getChildAt(1), R.id.btn_events));
		list(g).getChildAt(0).findViewById(R.id.btn_events).performClick();
		// getNextStartedActivity removes the intent it returns, so the next call in another test
		// sees only later starts.
		Intent started = shadowOf(g).getNextStartedActivity();
		assertEquals("2013", started.getStringExtra("year"));
		assertEquals("Mumbai 2013", started.getStringExtra("event_name"));
		return started;
	}

	// The first page's setOnScrollListener, called before setAdapter, fetches the second page at once.
	@Test
	public void galleryEventOpensItsPhotosAndScrollingToTheFooterLoadsTheNextPage() throws Exception {
		Intent started = openMumbai2013("p");
		assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
		// The same event gets id "11" as a photo gallery and "13" as a video gallery, so the id
		// depends on the type extra.
		assertEquals("11", started.getStringExtra("event_id"));
		ImageActivity photos = Robolectric.buildActivity(ImageActivity.class, started).setup().get();
		// 17 rows are 16 photos plus the loading footer; index 16 is that footer, which is why it
		// is not enabled.
		waitForRows(photos, 17);
		assertEquals(1, list(photos).getFooterViewsCount());
		assertFalse(list(photos).getAdapter().isEnabled(16));
		// Each poll selects the last item again, which can trigger another page, until the footer
		// is removed because no more pages remain.
		ServerSupport.waitFor(() -> {
			list(photos).setSelection(ImageActivity.gallery_list.size() - 1);
			return list(photos).getFooterViewsCount() == 0;
		});
		// After the footer is gone the adapter holds 25 photos and nothing else.
		assertEquals(25, list(photos).getAdapter().getCount());
		// Ids run "11" plus a two-digit position, e.g. i = 0 gives "1101" and i = 24 gives "1125",
		// so pages were appended in order without gaps or repeats.
		for (int i = 0; i < 25; i++)
			assertEquals(String.format("11%02d", i + 1), ImageActivity.gallery_list.get(i).gettdi_photos_id());
	}

	@Test
	public void videoEventOpensItsVideosWithTheirNextPage() throws Exception {
		Intent started = openMumbai2013("v");
		assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("13", started.getStringExtra("event_id"));
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
		// Eleven videos come back with no footer, so this event has no further page to load.
		waitForRows(videos, 11);
		assertEquals(0, list(videos).getFooterViewsCount());
		// video_list is read from the activity instance here, unlike the static gallery_list used
		// for photos.
		for (int i = 0; i < 11; i++)
			assertEquals(String.format("13%02d", i + 1), videos.video_list.get(i).gettdi_video_id());
	}

	@Test
	public void yearWithoutEventsClearsTheListAndSaysNoRecords() throws Exception {
		GalleryEventsList g = Robolectric.buildActivity(GalleryEventsList.class,
				new Intent().putExtra("type", "p")).setup().get();
		waitForRows(g, 3);
		// This filter returns no events, so the list must be emptied to zero rows rather than keep
		// the three earlier ones.
		g.findViewById(R.id.txt_mumbai).performClick();
		waitForRows(g, 0);
		assertTrue(waitForAlert("No records found.", null).isShowing());
	}

	@Test
	public void aServerErrorClearsTheEventListAndLeavesCommentsOpen() throws Exception {
		GalleryEventsList g = Robolectric.buildActivity(GalleryEventsList.class,
				new Intent().putExtra("type", "p")).setup().get();
		waitForRows(g, 3);
		// With the server stopped, every request in the try block fails to connect.
		ServerSupport.server.stop();
		try {
			g.findViewById(R.id.txt_jaipur).performClick();
			// A failed request clears the list and shows the same "No records found." alert as an
			// empty reply.
			waitForRows(g, 0);
			assertTrue(waitForAlert("No records found.", null).isShowing());
			// A first comments screen with a type extra is only built, so that its failed load
			// also happens while the server is down.
			Robolectric.buildActivity(ViewComments.class, new Intent().putExtra("id", "1101")
					.putExtra("type", "1")).setup();
			ViewComments untyped = Robolectric.buildActivity(ViewComments.class,
					new Intent().putExtra("id", "1101").putExtra("like", "2")).setup().get();
			// Without a type extra the like label says "video"; with type "1" it says "image", as
			// the next test shows.
			assertEquals("2 people like this video", text(untyped.getWindow().getDecorView(), R.id.txt_like_count));
			// Three toasts in total must appear from the screens built while the server is down.
			ServerSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
			// No adapter is set when the comment list cannot be fetched.
			assertNull(list(untyped).getAdapter());
		} finally {
			// Starts a new server on port 80 in place of the stopped one, so later tests can still
			// reach it.
			ServerSupport.server = StubServer.start(80);
		}
	}

	@Test
	public void commentsAreListedAndAnAddedOneIsStoredAndShownButEmptyFieldsAreRefused() throws Exception {
		ViewComments c = Robolectric.buildActivity(ViewComments.class, new Intent().putExtra("id", "1102")
				.putExtra("type", "1").putExtra("like", "4")).setup().get();
		// The "like" extra is written straight into the label, e.g. "4" gives "4 people like this
		// image".
		assertEquals("4 people like this image", text(c.getWindow().getDecorView(), R.id.txt_like_count));
		waitForRows(c, 2);
		assertEquals("Priya", text(row(c, 0), R.id.txt_review_title));
		// Clearing the recorded requests lets the check below see only requests made after this
		// point.
		ServerSupport.server.clearRequests();

		// An empty name must be refused with the mandatory-fields alert; the add dialog is passed
		// on so it is not taken as that alert.
		AlertDialog add = addComment(c, "", "Nice shot");
		waitForAlert("All fields are mandatory.", add);
		assertFalse(ServerSupport.server.getRequests().toString().contains("insertcomment"));

		addComment(c, "Tester", "Nice shot");
		// A successful add reloads the list to three rows.
		waitForRows(c, 3);
		assertEquals("Comment uploaded successfully", ShadowToast.getTextOfLatestToast());
		// The new comment is listed first, while the server stores it last, at index 2 of the
		// stored list.
		assertEquals("Tester", text(row(c, 0), R.id.txt_review_title));
		assertEquals("Nice shot", text(row(c, 0), R.id.txt_comment));
		assertEquals("Priya", text(row(c, 1), R.id.txt_review_title));
		assertEquals("Sanjay", text(row(c, 2), R.id.txt_review_title));
		// Reads what the server stored for type "1" and id "1102", which proves the comment was
		// sent, not only shown.
		List<Map<String, String>> stored = ServerSupport.server.getComments("1", "1102");
		assertEquals("Tester", stored.get(2).get("tdi_comments_user"));
		assertEquals("Nice shot", stored.get(2).get("tdi_comments_comment"));
	}

	@Test
	public void reloadsAfterAddedCommentsKeepOneFooter() throws Exception {
		ViewComments c = Robolectric.buildActivity(ViewComments.class, new Intent().putExtra("id", "1101")
				.putExtra("type", "1").putExtra("like", "7")).setup().get();
		waitForRows(c, 7);
		for (int n = 1; n <= 2; n++) {
			// Keeps the current adapter so the wait below ends only when a new adapter appears,
			// i.e. the list was reloaded after the add.
			Object shown = list(c).getAdapter();
			addComment(c, "Tester", "Comment " + n);
			ServerSupport.waitFor(() -> list(c).getAdapter() != shown);
		}
		// Two reloads must still leave exactly one footer, so a reload does not add another footer
		// each time.
		assertEquals(1, list(c).getFooterViewsCount());
	}

	/**
	 * Opens the add dialog, fills both fields and presses OK; returns the dialog so a caller can
	 * exclude it when waiting for an alert.
	 */
	private static AlertDialog addComment(ViewComments c, String name, String comment) {
		c.findViewById(R.id.btn_add_comment).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.edt_user_name)).setText(name);
		((EditText) d.findViewById(R.id.edt_user_comment)).setText(comment);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return d;
	}
}
