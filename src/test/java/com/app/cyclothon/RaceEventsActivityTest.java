/*
 * Checks RaceEventsActivity's city tabs, category buttons, sub-category picker and route tab by
 * reading the event row back as one string, and the route map by its caption and drawable
 * resource. The before method builds a fresh activity for every test. Helpers click views by id,
 * pick an item in the newest AlertDialog, and read text or visibility. The assertions follow click
 * sequences, so each expected row depends on the city and category chosen earlier in the same
 * test.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RaceEventsActivityTest {

	/**
	 * Fields joined after the sub-category, in this order, to form the row string; reordering them
	 * changes every expected row.
	 */
	static final int[] ROW = { R.id.txt_distance, R.id.txt_age_eligibility, R.id.txt_race_time,
			R.id.race_lapse, R.id.txt_bib_color, R.id.txt_reg_fee };
	RaceEventsActivity a;

	@Before
	public void start() {
		// An explicit Intent for the activity's own class, taken to resumed and visible, so the
		// first assertions see the state shown right after launch.
		a = Robolectric.buildActivity(RaceEventsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RaceEventsActivity.class)).setup().get();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String row() {
		// Joins the sub-category and each ROW field with '|'. After launch the row starts
		// "N/A|About 25kms|18yrs and above".
		StringBuilder b = new StringBuilder(text(R.id.txt_sub_category));
		for (int id : ROW)
			b.append('|').append(text(id));
		return b.toString();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private void pick(int item) {
		// Clicking the sub-category view opens a list dialog, and item indexes count from 0. This
		// relies on that dialog being the latest one shown.
		click(R.id.txt_sub_category);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private int shown(int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void cityTabsFillTheRowFromThatCitysTables() {
		// After launch the row holds the same values as after an explicit tap on Mumbai, as the
		// check at the end of this test confirms.
		assertEquals("N/A|About 25kms|18yrs and above|6:55am|10|Yellow|Rs. 2000 + Taxes", row());
		assertTrue(text(R.id.txt_awards).startsWith("Total of Rs. 100000"));
		assertTrue(text(R.id.txt_note).contains("MMRDA"));
		click(R.id.txt_delhi);
		assertEquals("N/A|About 25.55kms|18yrs and above|03:00pm|5|Yellow|Rs. 2000 + Taxes", row());
		assertTrue(text(R.id.txt_note).contains("Jawaharlal Nehru Stadium"));
		click(R.id.txt_jaipur);
		assertEquals("NGOs|About 17kms|13 years and above|9:30am|1|Green|Rs 500", row());
		assertEquals("Medals to all participants upon completion", text(R.id.txt_awards));
		assertTrue(text(R.id.txt_note).contains("Ramniwas Garden"));
		// For Jaipur the full and half category buttons are GONE; tapping Mumbai shows them again.
		assertEquals(View.GONE, shown(R.id.ll_full_cyclothon));
		assertEquals(View.GONE, shown(R.id.ll_half_cyclothon));
		click(R.id.txt_mumbai);
		assertEquals(View.VISIBLE, shown(R.id.ll_full_cyclothon));
		assertEquals(View.VISIBLE, shown(R.id.ll_half_cyclothon));
		assertEquals("N/A|About 25kms|18yrs and above|6:55am|10|Yellow|Rs. 2000 + Taxes", row());
	}

	@Test
	public void categoryButtonsAndSubCategoryPickerChangeTheRow() {
		click(R.id.ll_half_cyclothon);
		assertEquals("Road|About 18.98kms|18yrs and above|6:30am|1|Blue|Rs. 700 + Taxes", row());
		click(R.id.ll_green_cyclothon);
		// Green category, then dialog item 3, gives the Individual row.
		pick(3);
		assertEquals("Individual|About 18.98kms|14 years and above|6:45am|1|Green|Rs 1000 + Taxes", row());
		click(R.id.ll_champions_cyclothon);
		assertEquals("Children|About 5kms|8 to 13yers|7:50am|1|Orange|Rs 300 + Taxes", row());
		click(R.id.txt_delhi);
		// After switching to Delhi the champions category is chosen again before picking item 2,
		// because the city switch changes the row.
		click(R.id.ll_champions_cyclothon);
		pick(2);
		assertEquals("Specially abled|About 2.64kms|8 years and above|12:15pm|1/2|Orange|Rs 300 + Taxes", row());
		click(R.id.txt_jaipur);
		// Right after the Jaipur tap, item 2 is picked without choosing a category first, so the
		// pick applies to the category Jaipur starts on.
		pick(2);
		assertEquals("Individual|About 17kms|18 years and above|9:30am|1|Green|Rs 700 + Taxes", row());
		click(R.id.ll_champions_cyclothon);
		pick(1);
		assertEquals("Senior Citizens|About 5kms|60 years and Above|6:35am|1|Orange|Rs 300 + Taxes", row());
		click(R.id.ll_green_cyclothon);
		// Choosing green again returns to its first sub-category, NGOs, which is also the row
		// Jaipur shows on arrival.
		assertEquals("NGOs|About 17kms|13 years and above|9:30am|1|Green|Rs 500", row());
	}

	private void route(int button, String caption, int map) {
		// A button of 0 means read without clicking; the route shown as the tab opens is checked
		// this way.
		if (button != 0)
			click(button);
		assertEquals(caption, text(R.id.txt_map_info));
		// The map is compared by the resource id its drawable was created from.
		assertEquals(map, shadowOf(((ImageView) a.findViewById(R.id.img_map)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void routeTabShowsEachRoutesMapAndCaptionAndTheSliderOpensAndCloses() {
		// Opening the route tab hides the events scroll view and shows the map with its caption.
		click(R.id.ll_route_map);
		assertEquals(View.GONE, shown(R.id.scroll_events));
		assertEquals(View.VISIBLE, shown(R.id.rl_route_map));
		assertEquals(View.VISIBLE, shown(R.id.txt_map_info));
		route(0, "Full Cyclothon (2.5km x 10 Laps)", R.drawable.mumbai_full);
		route(R.id.txt_half_cyclothone, "Half and Green Cyclothon (18.41km x 1 Lap)", R.drawable.mumbai_half);
		route(R.id.txt_champian_cyclothone, "Champions (Children and Senior Citizens) (5km x 1 Lap)",
				R.drawable.mumbai_champion_children_senior);
		route(R.id.txt_champian_cyclothone_2, "Champions (Specially able) (2.5km x 1 Lap)",
				R.drawable.mumbai_champion_specially_able);
		// A city tap inside the route tab shows that city's first route: full for Delhi, green for
		// Jaipur.
		route(R.id.txt_delhi, "Full Cyclothon (5.11km x 5 Laps)", R.drawable.delhi_full);
		route(R.id.txt_green_cyclothone, "Green Cyclothon (5.11km x 2 Lap)", R.drawable.delhi_green);
		route(R.id.txt_jaipur, "Green Cyclothon (17km x 1 Lap)", R.drawable.jaipur_green);
		// Jaipur has no full or half route, so those route buttons are hidden.
		assertEquals(View.GONE, shown(R.id.txt_full_cyclothone));
		assertEquals(View.GONE, shown(R.id.txt_half_cyclothone));
		route(R.id.txt_champian_cyclothone_2, "Champions (Specially able) (2.25km x 1 Lap)",
				R.drawable.jaipur_specially_able);
		// Each click of the slider toggles the event list, swaps its background between open and
		// close drawables, and moves it between left and right parent alignment.
		View slider = a.findViewById(R.id.btn_select);
		assertEquals(View.GONE, shown(R.id.ll_event_list));
		slider.performClick();
		assertEquals(View.VISIBLE, shown(R.id.ll_event_list));
		assertEquals(R.drawable.slider_open, shadowOf(slider.getBackground()).getCreatedFromResId());
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) slider.getLayoutParams())
				.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
		slider.performClick();
		assertEquals(R.drawable.slider_close, shadowOf(slider.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, shown(R.id.ll_event_list));
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) slider.getLayoutParams())
				.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
		// Back on the events tab the row is Mumbai's default, not the Jaipur state left behind by
		// the route tab.
		click(R.id.ll_events);
		assertEquals(View.VISIBLE, shown(R.id.scroll_events));
		assertEquals(View.GONE, shown(R.id.rl_route_map));
		assertEquals("N/A|About 25kms|18yrs and above|6:55am|10|Yellow|Rs. 2000 + Taxes", row());
	}

	@Test
	public void eventsAndRouteTabsLandOnMumbaiAsATapOnMumbaiDoes() {
		// Category and sub-category are changed first, so the next step shows that the events tab
		// resets them.
		click(R.id.ll_half_cyclothon);
		pick(2);
		click(R.id.ll_events);
		assertEquals("N/A|About 25kms|18yrs and above|6:55am|10|Yellow|Rs. 2000 + Taxes", row());
		click(R.id.txt_jaipur);
		click(R.id.ll_events);
		assertEquals("N/A|About 25kms|18yrs and above|6:55am|10|Yellow|Rs. 2000 + Taxes", row());
		assertTrue(text(R.id.txt_note).contains("MMRDA"));
		// The selected city's label is yellow and an unselected one white.
		assertEquals(a.getResources().getColor(R.color.yellow), ((TextView) a.findViewById(R.id.txt_mumbai)).getCurrentTextColor());
		assertEquals(a.getResources().getColor(R.color.white), ((TextView) a.findViewById(R.id.txt_jaipur)).getCurrentTextColor());
		assertEquals(View.VISIBLE, shown(R.id.ll_full_cyclothon));
		assertEquals(View.VISIBLE, shown(R.id.ll_half_cyclothon));
		click(R.id.txt_jaipur);
		// Opening the route tab from Jaipur also lands on Mumbai's full route, and the full and
		// half route buttons return.
		route(R.id.ll_route_map, "Full Cyclothon (2.5km x 10 Laps)", R.drawable.mumbai_full);
		assertEquals(View.VISIBLE, shown(R.id.txt_full_cyclothone));
		assertEquals(View.VISIBLE, shown(R.id.txt_half_cyclothone));
	}
}
