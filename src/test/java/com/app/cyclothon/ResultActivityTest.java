/*
 * Walks ResultActivity's year and city buttons and the detail screens they open, checking tab
 * labels, which of three winner pictures are shown and how each caption starts. pick clicks a year
 * and then a city and returns the started Intent. open builds whichever detail class that Intent
 * names and stores it in detail, and tab, sliderTab, tabs and shows all act on that stored detail.
 * Years and cities are passed as indexes into YEARS and CITIES, and the two lowest year indexes
 * open a different detail class.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/**
	 * Year buttons in index order. The index a test passes is also the counter extra the detail
	 * receives.
	 */
	static final int[] YEARS = { R.id.txt_2010, R.id.txt_2011, R.id.txt_2012, R.id.txt_2013 };
	static final int[] CITIES = { R.id.btn_mumbai, R.id.btn_delhi, R.id.btn_jaipur };
	static final int[] TABS = { R.id.txt_full_cyclothone, R.id.txt_half_cyclothone,
			R.id.txt_green_cyclothone, R.id.txt_champian_cyclothone };

	/**
	 * The detail last built by open; each open replaces it, so the tab helpers always act on the
	 * most recent one.
	 */
	private Activity detail;

	private Intent pick(ResultActivity results, int year, int city) {
		// The year is clicked first because the city buttons' labels and visibility depend on the
		// selected year.
		results.findViewById(YEARS[year]).performClick();
		results.findViewById(CITIES[city]).performClick();
		return shadowOf(results).getNextStartedActivity();
	}

	private void open(int year, int city) throws Exception {
		Intent i = pick(Robolectric.buildActivity(ResultActivity.class).setup().get(), year, city);
		// The class is resolved from the Intent's component name by reflection, so one helper
		// covers both detail classes.
		detail = Robolectric.buildActivity(
				Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	private void tab(int n) {
		detail.findViewById(TABS[n]).performClick();
	}

	// the slider's list starts hidden, opens on btn_select and closes on the chosen tab
	private void sliderTab(int n) {
		View list = detail.findViewById(R.id.ll_event_list);
		assertEquals(View.GONE, list.getVisibility());
		detail.findViewById(R.id.btn_select).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		tab(n);
		assertEquals(View.GONE, list.getVisibility());
	}

	private void tabs(String... labels) {
		for (int n = 0; n < 4; n++) {
			TextView t = (TextView) detail.findViewById(TABS[n]);
			// Tabs past the given labels must be GONE; two labels means tabs 2 and 3 are hidden.
			assertEquals(n < labels.length ? View.VISIBLE : View.GONE, t.getVisibility());
			if (n < labels.length)
				assertEquals(labels[n], t.getText().toString());
		}
	}

	// each of img_map(_2,_3): its drawable id, or 0 for GONE, then its caption
	private void shows(int[] pictures, String... names) {
		int[] imgs = { R.id.img_map, R.id.img_map_2, R.id.img_map_3 };
		int[] txts = { R.id.txt_map_info, R.id.txt_map_info_2, R.id.txt_map_info_3 };
		// Only the first names.length slots are checked, so a caller may pass a single name to
		// check just the top picture.
		for (int n = 0; n < names.length; n++) {
			ImageView img = (ImageView) detail.findViewById(imgs[n]);
			assertEquals(pictures[n] == 0 ? View.GONE : View.VISIBLE, img.getVisibility());
			if (pictures[n] != 0)
				assertEquals(pictures[n], shadowOf(img.getDrawable()).getCreatedFromResId());
			String text = ((TextView) detail.findViewById(txts[n])).getText().toString();
			// An empty expected name requires an empty caption. Otherwise the caption only has to
			// start with the name, so the text after it is ignored.
			assertTrue(text, names[n].isEmpty() ? text.isEmpty() : text.startsWith(names[n]));
		}
	}

	@Test
	public void eachYearShowsItsCitiesAndEachCityOpensItsDetail() {
		String[][] labels = { { "2010" }, { "Mumbai and Nashik Cyclothon - Tour de Mumbai I & II 2011" },
				{ "Mumbai", "Srinagar", "Delhi/NCR" }, { "Mumbai", "Delhi", "Jaipur" } };
		ResultActivity results = Robolectric.buildActivity(ResultActivity.class).setup().get();
		// Years run from index 3 down on one activity, so each pass also checks that a year click
		// replaces the city buttons left by the previous year.
		for (int y = 3; y >= 0; y--)
			for (int c = 0; c < 3; c++) {
				Button b = (Button) results.findViewById(CITIES[c]);
				Intent i = pick(results, y, c);
				// Cities past the year's label count must be hidden; index 0 has one label, so its
				// second and third buttons are GONE. The Intent is only read for visible buttons.
				assertEquals(c < labels[y].length ? View.VISIBLE : View.GONE, b.getVisibility());
				if (c >= labels[y].length)
					continue;
				assertEquals(labels[y][c], b.getText().toString());
				// Year indexes 0 and 1 open ResultDetailActivityOther and 2 and 3 open
				// ResultDetailActivity; each receives the year and city indexes.
				assertEquals((y < 2 ? ResultDetailActivityOther.class : ResultDetailActivity.class).getName(),
						i.getComponent().getClassName());
				assertEquals(y, i.getIntExtra("counter", -1));
				assertEquals(c, i.getIntExtra("city_counter", -1));
			}
	}

	@Test
	public void years2012And2013ShowCategoriesWinnersAndPictures() throws Exception {
		open(2, 1);
		tabs("Elite International Winners", "Elite National Winners");
		shows(new int[] { R.drawable.shrinagar_international_2012 }, "1st - Qasemi Faris\n");
		sliderTab(1);
		shows(new int[] { R.drawable.shrinagar_national_2012 }, "1st - Orrin Calder Perrin\n");
		open(3, 1);
		tabs("Full Cyclothon", "Half Cyclothon", "Green Cyclothon", "Champion Cyclothon");
		// A picture id of 0 means the image is GONE: year index 3 shows its results as text only.
		shows(new int[] { 0 }, "no record");
		tab(3);
		shows(new int[] { 0 }, "Children \n\n 1st - Pooja Verma");
		tab(1);
		shows(new int[] { 0 }, "Road Men \n1st - Jaswant");
	}

	@Test
	public void years2010And2011ShowUpToThreeWinnersWithPictures() throws Exception {
		open(0, 0);
		tabs("Elite Mens International - 2010", "Sprint Winner - 2010", "Elite Men’s National Winners - 2010");
		shows(new int[] { R.drawable.elite_international_1_2010, R.drawable.elite_international_2_2010,
				R.drawable.elite_international_3_2010 }, "Jose Juan HAEDO", "Dirk MULLER", "Tobias ERLER");
		sliderTab(1);
		// Tab 1 of year index 0 shows one picture and leaves the other two hidden with empty
		// captions.
		shows(new int[] { R.drawable.elite_international_3_2010, 0, 0 }, "Tobias ERLER", "", "");
		tab(2);
		shows(new int[] { 0, 0, 0 }, "Dayala Ram Sharan", "Shishpal Jat", "Sarpreet Singh");
		tab(0);
		// Back on tab 0 all three pictures show again, so a tab switch restores images that an
		// earlier tab hid.
		shows(new int[] { R.drawable.elite_international_1_2010, R.drawable.elite_international_2_2010,
				R.drawable.elite_international_3_2010 }, "Jose Juan HAEDO");
		open(1, 0);
		tabs("Tour de Mumbai I - Nashik Leg - Elite National Men Winners",
				"Tour de Mumbai I - Nashik Leg - Elite International Men Winners",
				"Tour de Mumbai II – Mumbai Leg",
				"Most Consistent Riders with maximum combatability points (Tour de Mumbai I & II 2011)");
		shows(new int[] { 0, 0, 0 }, "1st Place : Sabu Gangar", "2nd Place : Sachin Kumar", "3rd Place : Sridhar");
		tab(1);
		shows(new int[] { R.drawable.mumbai_international_1_2011, R.drawable.mumbai_international_2_2011,
				R.drawable.mumbai_international_3_2011 }, "1st Place : Elia Vivian", "2nd Place : Robbie McEwen",
				"3rd Place : Tyler Day");
		tab(3);
		// Tab 3 shows pictures also used by tab 1, in other slots, with a different second
		// picture, so pictures are assigned per tab.
		shows(new int[] { R.drawable.mumbai_international_1_2011, R.drawable.mumbai_lag_1_2011,
				R.drawable.mumbai_international_2_2011 }, "1st Place : Elia Vivian", "2nd Place : Robbie Hunter",
				"3rd Place : Robbie McEwen");
	}
}
