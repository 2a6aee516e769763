/*
 * Covers parts shared by many screens: the slide-out menu opened by its button or by a swipe, menu
 * navigation from each screen, the gallery image adapter that downloads pictures into the cache,
 * and the weather JSON reader. Menu tests judge open and closed by the content layout's horizontal
 * translation, where 0 means closed. The image test runs against the server from ServerSupport and
 * polls until the download has landed.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.cyclopackage.GalleryPackage;
import com.app.cyclopackage.WeatherPackage;
import com.app.json.JSONObjectWeather;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends ServerSupport {

	/**
	 * Sends down, a move to the midpoint and up at y = 300 within 100 ms, a plain horizontal drag
	 * from fromX to toX.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void menuOpensOnButtonAndSwipeClosesOnSwipeAndStartsTheTappedScreen() {
		ExpoInfoActivity expo = Robolectric.buildActivity(ExpoInfoActivity.class).setup().get();
		LinearLayout content = (LinearLayout) expo.findViewById(R.id.layoutToMove);
		ListView menu = (ListView) expo.findViewById(R.id.listMenu);
		// The menu lists ten entries.
		assertEquals(10, menu.getAdapter().getCount());
		expo.findViewById(R.id.menuButton).performClick();
		assertTrue(content.getTranslationX() > 0);
		expo.findViewById(R.id.menuButton).performClick();
		assertEquals(0f, content.getTranslationX(), 0f);
		// A swipe to the right opens the menu and one to the left closes it, as the button does.
		swipe(content, 50, 450);
		assertTrue(content.getTranslationX() > 0);
		swipe(content, 450, 50);
		assertEquals(0f, content.getTranslationX(), 0f);
		swipe(content, 50, 450);
		// Position 5 starts ExpoInfoActivity even from ExpoInfoActivity itself; the menu must
		// close and the current screen must finish.
		menu.performItemClick(menu.getAdapter().getView(5, null, menu), 5, 6);
		assertEquals(ExpoInfoActivity.class.getName(), shadowOf(expo).getNextStartedActivity()
				.getComponent().getClassName());
		assertEquals(0f, content.getTranslationX(), 0f);
		assertTrue(expo.isFinishing());
	}

	@Test
	public void eachScreensMenuStartsTheTappedScreenOnce() {
		// One intent carries every extra these screens may read (counter, id, type, year and
		// event_id), so each builds without a missing extra.
		Intent extras = new Intent().putExtra("counter", 3).putExtra("id", "1101").putExtra("type", "1")
				.putExtra("year", "2013").putExtra("event_id", "13");
		for (Class<? extends Activity> screen : Arrays.asList(ExpoInfoActivity.class, LiveTVScreen.class,
				RaceEventsActivity.class, RegistrationActivity.class, ResultActivity.class,
				ResultDetailActivity.class, TrainingActivity.class, VideoActivity.class, ViewComments.class)) {
			Activity a = Robolectric.buildActivity(screen, extras).setup().get();
			ListView menu = (ListView) a.findViewById(R.id.listMenu);
			// Position 2 must start GalleryEventsList; a null view is enough for performItemClick
			// here.
			menu.performItemClick(null, 2, 3);
			assertEquals(screen.getName(), GalleryEventsList.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			// A second read finding nothing proves one tap starts exactly one screen.
			assertNull(screen.getName(), shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void galleryImageIsDownloadedIntoTheCacheAndShown() throws Exception {
		final ExpoInfoActivity act = Robolectric.buildActivity(ExpoInfoActivity.class).setup().get();
		GalleryPackage photo = new GalleryPackage();
		photo.settdi_photos_image("blue.png");
		ArrayList<GalleryPackage> list = new ArrayList<GalleryPackage>();
		list.add(photo);
		// getView starts the download with no parent view; the drawable becomes a BitmapDrawable
		// only once the image has been fetched and decoded, hence the polling.
		final ImageView view = (ImageView) new AdapterGalleryImage(act, list).getView(0, null, null);
		ServerSupport.waitFor(new ServerSupport.Condition() {
			public boolean holds() {
				return view.getDrawable() instanceof BitmapDrawable;
			}
		});
		// The file is stored under the app's cache folder with the same name as the image.
		File cached = new File(act.getCacheDir(), "blue.png");
		assertTrue(cached.length() > 0);
		assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void weatherReplyIsReadAndCurrentConditionsStayEmptyWithoutThem() throws Exception {
		// The forecast array is shared by the full and the partial reply, so both must yield the
		// same maximum temperature.
		String weather = "\"weather\":[{\"tempMaxC\":\"31\",\"tempMinC\":\"18\",\"date\":\"2013-12-15\"}]";
		WeatherPackage full = new JSONObjectWeather("{\"data\":{" + weather
				+ ",\"current_condition\":[{\"temp_C\":\"25\",\"winddirection\":\"NE\",\"windspeedKmph\":\"9\","
				+ "\"humidity\":\"40\",\"weatherDesc\":[{\"value\":\"Sunny\"}],"
				+ "\"weatherIconUrl\":[{\"value\":\"http://media.example/sun.png\"}]}]}}").readWhether();
		assertEquals("31", full.getTempMaxC());
		assertEquals("18", full.getTempMinC());
		assertEquals("2013-12-15", full.getDate());
		assertEquals("25", full.getCurrent_temp());
		assertEquals("NE", full.getWinddirection());
		assertEquals("9", full.getWindspeedKmph());
		assertEquals("40", full.getHumidity());
		assertEquals("Sunny", full.getWeatherDesc());
		assertEquals("http://media.example/sun.png", full.getWeatherIconUrl());
		// Without current_condition the current fields read as empty strings while forecast fields
		// are still filled.
		WeatherPackage partial = new JSONObjectWeather("{\"data\":{" + weather + "}}").readWhether();
		assertEquals("31", partial.getTempMaxC());
		assertEquals("", partial.getCurrent_temp());
		assertEquals("", partial.getWeatherDesc());
		// With no data object at all, forecast fields stay null, not empty.
		assertNull(new JSONObjectWeather("{}").readWhether().getTempMaxC());
	}
}
