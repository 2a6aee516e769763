/*
 * Checks HomeActivity's ten-section grid, its countdown and its social icons. Each grid tap must
 * start the matching screen, with the two gallery sections told apart only by their "type" extra.
 * The countdown fields must all read "00", and the icons must start a browser view of their pages.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Labels in grid order; index i here matches screens[i] in the grid test.
	 */
	static final String[] LABELS = { "Race & Events", "Latest Video", "Gallery", "Video",
			"Cycling Info", "Expo Info", "Registration", "Results", "Social", "TDI INFO" };

	/**
	 * Builds a new cell view for the position and reads its name label.
	 */
	static String label(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid)
				.findViewById(R.id.txt_name)).getText().toString();
	}

	@Test
	public void gridShowsTenSectionsAndEachTapStartsItsScreen() {
		Class<?>[] screens = { RaceEventsActivity.class, LiveTVScreen.class, GalleryEventsList.class,
				GalleryEventsList.class, TrainingActivity.class, ExpoInfoActivity.class,
				RegistrationActivity.class, ResultActivity.class, SocialActivity.class,
				TDIInfoActivity.class };
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.grid);
		assertEquals(10, grid.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(LABELS[i], label(grid, i));
			// The position is also passed as the item id.
			grid.performItemClick(null, i, i);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Gallery and Video both open GalleryEventsList; only the type extra, "p" or "v",
			// tells them apart.
			if (i == 2 || i == 3)
				assertEquals(i == 2 ? "p" : "v", started.getStringExtra("type"));
		}
	}

	@Test
	public void countdownShowsZeroOnceItsEndHasPassed() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] ids = { R.id.txt_days, R.id.txt_hours, R.id.txt_minute, R.id.txt_second };
		// The countdown end has passed, so days, hours, minutes and seconds all show "00" instead
		// of going negative.
		for (int id : ids)
			assertEquals("00", ((TextView) home.findViewById(id)).getText().toString());
	}

	@Test
	public void socialIconsOpenTheirPagesWhenTheAppsAreAbsent() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// No social app is installed in the test environment, so each icon must start an
		// ACTION_VIEW intent with the page address.
		home.findViewById(R.id.img_fb).performClick();
		Intent fb = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fb.getAction());
		assertEquals("https://www.facebook.com/123456789012345", fb.getDataString());
		home.findViewById(R.id.img_twitter).performClick();
		assertEquals("https://twitter.com/ExampleRide", shadowOf(home).getNextStartedActivity()
				.getDataString());
	}
}
