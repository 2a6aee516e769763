/*
 * Drives the print-media, photo, video, comments and menu screens under Robolectric against the
 * StubServer that ServerSupport starts, checking what each list shows and which Intent a tap
 * starts. Screens are chained: start builds an activity from an Intent, and tap waits for a list's
 * adapter, clicks a row and returns the Intent that click started. That Intent is then handed to
 * start to open the next screen. Gestures are replayed as synthetic down, move and up
 * MotionEvents. Images are checked by the file path the shadow bitmap was created from, polled
 * with waitFor until background loading reaches the main looper.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.cyclopackage.NewsMediaPrint;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MissingScreensTest extends ServerSupport {

	/**
	 * Expected print-media titles in list order. The first test opens index 1, and its flings step
	 * through 2, 3 and 0 to show that the flipper wraps.
	 */
	static final String[] TITLES = { "Mumbai rides for a greener city",
			"Delhi's roads belong to cyclists for a day", "Jaipur: 10,000 riders in the Pink City",
			"Expo draws crowds ahead of the race" };

	@Before
	public void reset() {
		// The print list is a static field and outlives a single test, so it is reset to an empty
		// list here so no rows from an earlier test carry over.
		TDIInfoActivity.print_list = new ArrayList<NewsMediaPrint>();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity has
		// its views inflated and whatever onCreate starts is already under way.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent tap(Activity a, int listId, int position) throws Exception {
		final AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		// The list may only be filled after background loading, so this polls the main looper
		// until an adapter is set and the click lands on a filled list.
		ServerSupport.waitFor(() -> list.getAdapter() != null);
		// A null view, with the position also passed as the id, reaches the list's item-click
		// listener as a real tap would.
		list.performItemClick(null, position, position);
		// Returns the next Intent the shadow recorded, or null when the click started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent event(String id) {
		// Launch extras for the photo and video screens; between tests only the event id differs.
		return new Intent().putExtra("year", "2013").putExtra("event_id", id).putExtra("event_name", "Mumbai 2013");
	}

	private static ImageViewFlipper flipper(int index) throws Exception {
		TDIInfoActivity tdi = start(TDIInfoActivity.class, new Intent());
		// Opens the flipper the way a user does, through a tap on the print list, so it gets
		// exactly the extras TDIInfoActivity puts in.
		return start(ImageViewFlipper.class, tap(tdi, R.id.list_print, index));
	}

	private static String title(ImageViewFlipper f) {
		ViewFlipper flipper = (ViewFlipper) f.findViewById(R.id.flipper);
		// Reads the title from the child the ViewFlipper currently shows, so it reflects the page
		// after each fling.
		return ((TextView) flipper.getCurrentView().findViewById(R.id.btn_title)).getText().toString();
	}

	/**
	 * One gesture: down at time t, a move halfway in both position and time, then up, all at
	 * y=200. Equal fromX and toX makes a tap; different values make a horizontal swipe.
	 */
	private static void touch(Activity a, long t, float fromX, float toX, long duration) {
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + duration / 2, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + duration, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private static void fling(Activity a, float fromX, float toX) {
		// A 40 ms gesture. For example, 300 to 50 is a 250 px leftward move in 40 ms, fast enough
		// to count as a fling in the first test.
		touch(a, SystemClock.uptimeMillis(), fromX, toX, 40);
	}

	private static String shown(ImageView iv) {
		// Empty while the view holds no BitmapDrawable, so waitFor can keep polling until the
		// expected file's bitmap is shown.
		return iv.getDrawable() instanceof BitmapDrawable ? shadowOf(
				((BitmapDrawable) iv.getDrawable()).getBitmap()).getCreatedFromPath() + "" : "";
	}

	@Test
	public void tdiInfoListsPrintMediaAndFlipperFlingsThroughThemWrapping() throws Exception {
		TDIInfoActivity tdi = start(TDIInfoActivity.class, new Intent());
		// The row is tapped before the list is read, so tap's wait for the adapter also ensures
		// the four rows checked next are loaded.
		Intent open = tap(tdi, R.id.list_print, 1);
		ListView list = (ListView) tdi.findViewById(R.id.list_print);
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++)
			assertEquals(TITLES[i], list.getAdapter().getItem(i));
		assertEquals(ImageViewFlipper.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("current_index", -1));
		assertEquals(TITLES[1], open.getStringExtra("title"));

		ImageViewFlipper f = start(ImageViewFlipper.class, open);
		assertEquals(TITLES[1], title(f));
		// Right-to-left flings from index 1 move forward to 2 and 3, then wrap from the last item
		// back to 0.
		int[] next = { 2, 3, 0 };
		for (int i : next) {
			fling(f, 300, 50);
			assertEquals(TITLES[i], title(f));
		}
		// From index 0, a left-to-right fling steps backward and wraps to the last index, 3.
		fling(f, 50, 300);
		assertEquals(TITLES[3], title(f));
	}

	@Test
	public void doubleTapTogglesFullZoom() throws Exception {
		ImageViewFlipper f = flipper(2);
		final ImageView iv = (ImageView) ((ViewFlipper) f.findViewById(R.id.flipper)).getCurrentView()
				.findViewById(R.id.zero);
		// The fitted scale is only meaningful once the page bitmap is set, so the test waits for
		// it before recording the scale.
		ServerSupport.waitFor(() -> shown(iv).endsWith("page3.png"));
		float fitted = scale(iv);
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart at the same point form a double tap.
		touch(f, t, 100, 100, 10);
		touch(f, t + 100, 100, 100, 10);
		// The zoomed x scale must equal 1200 over the view width; a 600 px wide view would give
		// 2.0.
		assertEquals(1200f / iv.getWidth(), scale(iv), 1e-4f);
		assertTrue(scale(iv) > fitted);
		// A second pair, one second later so it is not joined to the first, must restore the scale
		// recorded before zooming.
		touch(f, t + 1000, 100, 100, 10);
		touch(f, t + 1100, 100, 100, 10);
		assertEquals(fitted, scale(iv), 1e-4f);
	}

	/**
	 * MSCALE_X picks the horizontal scale out of the matrix's nine values.
	 */
	private static float scale(ImageView iv) {
		float[] v = new float[9];
		iv.getImageMatrix().getValues(v);
		return v[Matrix.MSCALE_X];
	}

	@Test
	public void photoOpensDetailsWhoseStripAndCommentsFollowTheShownPhoto() throws Exception {
		ImageActivity photos = start(ImageActivity.class, event("11"));
		GalleryDetailsActivity details = start(GalleryDetailsActivity.class,
				tap(photos, R.id.list_video, 1));
		final ImageView photo = (ImageView) details.findViewById(R.id.img_photo);
		// The test waits for the large photo, so it is known which photo is current when comments
		// are opened.
		ServerSupport.waitFor(() -> shown(photo).endsWith("green.png"));
		details.findViewById(R.id.btn_comments).performClick();
		Intent comments = shadowOf(details).getNextStartedActivity();
		assertEquals(ViewComments.class.getName(), comments.getComponent().getClassName());
		assertEquals("1102", comments.getStringExtra("id"));
		// Photos open comments with type "1"; the video test expects "2".
		assertEquals("1", comments.getStringExtra("type"));
		ViewComments view = start(ViewComments.class, comments);
		assertEquals("14 people like this image",
				((TextView) view.findViewById(R.id.txt_like_count)).getText().toString());

		// Tapping item 2 in the details strip changes the shown photo. The next comments launch
		// must then carry that photo's id and like count.
		tap(details, R.id.gallery, 2);
		ServerSupport.waitFor(() -> shown(photo).endsWith("blue.png"));
		details.findViewById(R.id.btn_comments).performClick();
		comments = shadowOf(details).getNextStartedActivity();
		assertEquals("1103", comments.getStringExtra("id"));
		assertEquals("21", comments.getStringExtra("like"));
	}

	@Test
	public void videoOpensDetailsWhosePlayViewsItsUrl() throws Exception {
		VideoActivity videos = start(VideoActivity.class, event("13"));
		Intent open = tap(videos, R.id.list_video, 2);
		assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
		VideoDetailsActivity details = start(VideoDetailsActivity.class, open);
		details.findViewById(R.id.btn_play).performClick();
		Intent play = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// Play starts an ACTION_VIEW Intent whose data is the address of the tapped video.
		assertEquals("http://video.example/TDI/Mumbai_2013_03.mp4", play.getDataString());
		details.findViewById(R.id.btn_comments).performClick();
		Intent comments = shadowOf(details).getNextStartedActivity();
		assertEquals("1303", comments.getStringExtra("id"));
		assertEquals("2", comments.getStringExtra("type"));
	}

	@Test
	public void videosWithAnotherPageShowTheFooter() {
		// The paused executor holds AsyncTask work until runAll. Idling the main looper afterwards
		// delivers the result before the footer is checked.
		PausedExecutorService ex = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(ex);
		VideoActivity videos = start(VideoActivity.class, event("13"));
		ex.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) videos.findViewById(R.id.list_video);
		// A single footer marks that another page exists, and that footer row is not enabled as an
		// item.
		assertEquals(1, list.getFooterViewsCount());
		assertFalse(list.getAdapter().isEnabled(list.getAdapter().getCount() - 1));
	}

	@Test
	public void commentsMenuRaceAndEventsOpensRaceEvents() {
		// ViewComments is opened directly with id, type and like extras, without a details screen
		// in front of it.
		ViewComments view = start(ViewComments.class, new Intent().putExtra("id", "1101")
				.putExtra("type", "1").putExtra("like", "7"));
		ListView menu = (ListView) view.findViewById(R.id.listMenu);
		// Row 0's view is built from the adapter to read its title, so the check does not depend
		// on the ListView having laid out its rows.
		assertEquals("Race & Events", ((TextView) menu.getAdapter().getView(0, null, menu)
				.findViewById(R.id.menuTitle)).getText().toString());
		menu.performItemClick(null, 0, 0);
		assertEquals(RaceEventsActivity.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newScreensMenuStartsTheEntrysScreenWithItsType() {
		TDIInfoActivity tdi = start(TDIInfoActivity.class, new Intent());
		ListView menu = (ListView) tdi.findViewById(R.id.listMenu);
		// Position 3 with id 4 must open GalleryEventsList with type "v", and TDIInfoActivity
		// finishes itself.
		menu.performItemClick(null, 3, 4);
		Intent started = shadowOf(tdi).getNextStartedActivity();
		assertEquals(GalleryEventsList.class.getName(), started.getComponent().getClassName());
		assertEquals("v", started.getStringExtra("type"));
		assertTrue(tdi.isFinishing());
	}
}
