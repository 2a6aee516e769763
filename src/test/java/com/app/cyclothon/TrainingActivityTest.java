/*
 * Robolectric tests that drive TrainingActivity through its views: tab and page buttons that
 * switch a ViewFlipper and load HTML into a WebView, a fuel-cost and CO2 calculator that fills
 * fields from typed numbers, and a gear calculator found both on a flipper page and in a
 * GearDialog opened from a link. start() builds a fresh, resumed activity before every test, so no
 * test sees another's state. The helpers click, type and read views by id, and type and text take
 * a root view so gear() can run the same checks on the activity window and on a dialog's window.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {

	TrainingActivity a;
	ViewFlipper flipper;
	View ui;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so its layout and listeners
		// exist before any click.
		a = Robolectric.buildActivity(TrainingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TrainingActivity.class)).setup().get();
		flipper = (ViewFlipper) a.findViewById(R.id.flipper);
		// The decor view is the window root that type() and text() search; gear() is handed a
		// dialog's root in its place.
		ui = a.getWindow().getDecorView();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private static void type(View root, int id, String text) {
		EditText e = (EditText) root.findViewById(id);
		e.setText(text);
		e.requestFocus();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void tabsAndPagesShowInTheFlipperAndBackReturnsToTheTab() {
		// Each row is {tab id, flipper child it shows}; for example, the gear calculator tab shows
		// child 9.
		int[][] tabs = { { R.id.ll_go_green, 0 }, { R.id.ll_training_chart, 2 }, { R.id.ll_gear_calc, 9 },
				{ R.id.ll_begginer_guid, 1 } };
		for (int[] tab : tabs) {
			click(tab[0]);
			assertEquals(tab[1], flipper.getDisplayedChild());
		}
		// Each row is {tab, tab's child, page button, page's child, string the page's HTML must
		// hold}. Several pages share a child (7 serves bike fit, pin bib and terminology), so the
		// text check is what tells them apart.
		int[][] pages = { { R.id.ll_begginer_guid, 1, R.id.btn_right_bicycle, 4, R.string.choosing_right_bicycle },
				{ R.id.ll_begginer_guid, 1, R.id.btn_bike_fit, 7, R.string.bike_fit },
				{ R.id.ll_begginer_guid, 1, R.id.btn_safety_tips, 5, R.string.safety_tips },
				{ R.id.ll_begginer_guid, 1, R.id.btn_diet_cyclist, 6, R.string.diet_for_cyclist },
				{ R.id.ll_begginer_guid, 1, R.id.btn_cycling_form, 3, R.string.prepare_bicycle_form },
				{ R.id.ll_begginer_guid, 1, R.id.btn_gears_ratio, 8, R.string.gear_ratio },
				{ R.id.ll_begginer_guid, 1, R.id.btn_pin_bib, 7, R.string.pin_bib_pos },
				{ R.id.ll_training_chart, 2, R.id.btn_trainin_fit_fast, 8, R.string.training_to_be_fit_fast },
				{ R.id.ll_training_chart, 2, R.id.btn_stretching, 5, R.string.stretching },
				{ R.id.ll_training_chart, 2, R.id.btn_drafting_skills, 6, R.string.drafting_skill },
				{ R.id.ll_training_chart, 2, R.id.btn_racing_types, 4, R.string.racing_type },
				{ R.id.ll_training_chart, 2, R.id.btn_techniques_terminologies, 7, R.string.technique_terminology } };
		for (int[] p : pages) {
			click(p[0]);
			click(p[2]);
			assertEquals(p[3], flipper.getDisplayedChild());
			// The page's WebView is the second child of its layout; Robolectric's shadow records
			// the HTML last passed to loadDataWithBaseURL.
			WebView web = (WebView) ((ViewGroup) flipper.getCurrentView()).getChildAt(1);
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(a.getString(p[4])));
			// Back from a page must return to the tab's child and must not finish the activity.
			a.onBackPressed();
			assertEquals(p[1], flipper.getDisplayedChild());
			assertFalse(a.isFinishing());
		}
		// Opening a page and then switching tab leaves no page to back out of, so back finishes
		// the activity.
		click(R.id.btn_right_bicycle);
		click(R.id.ll_go_green);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void co2AndCostCalculatorFillsFootprintSavingAndPeriods() {
		type(ui, R.id.edt_distance, "10");
		type(ui, R.id.edt_fuel_cost, "100");
		type(ui, R.id.edt_ave_ltr, "15");
		// Distance is typed again last, so the final edit happens with all three inputs filled.
		type(ui, R.id.edt_distance, "10");
		// Worked from distance 10, fuel cost 100 and average 15: the saving is 10 × 100 / 15 =
		// 1000/15, shown daily and then ×7, ×30 and ×365; the footprint is 1300, then the same
		// multiples. As the bike case below gives 10 × 45 = 450, 1300 is 10 × 130 under the
		// initial choice.
		float[] want = { 1000f / 15, 1000f / 15, 7000f / 15, 30000f / 15, 365000f / 15, 1300, 1300, 9100, 39000,
				474500 };
		int[] ids = { R.id.edt_cost_save, R.id.edt_daily, R.id.edt_weekly, R.id.edt_monthly, R.id.edt_yearly,
				R.id.edt_co2_foot_print, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5 };
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], Float.parseFloat(text(ui, ids[i])), want[i] * 1e-6f);
		// The footprint is also checked as exact text, which pins its float formatting.
		assertEquals("1300.0", text(ui, R.id.edt_co2_foot_print));
		click(R.id.edt_spinner);
		// Clicking the spinner field opens an AlertDialog list; item 1 chooses bike, whose
		// emission 45 gives 10 × 45 = 450.0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("bike|bike|45|450.0", text(ui, R.id.edt_spinner) + "|" + text(ui, R.id.edt_avg_co2)
				+ "|" + text(ui, R.id.edt_emission) + "|" + text(ui, R.id.edt_co2_foot_print));
		// A non-numeric fuel cost empties the footprint field, while the saving keeps its last
		// value, 1000/15.
		type(ui, R.id.edt_fuel_cost, "x");
		assertEquals("", text(ui, R.id.edt_co2_foot_print));
		assertEquals(1000f / 15, Float.parseFloat(text(ui, R.id.edt_cost_save)), 1e-4f);
	}

	/**
	 * Shared by the tab test and the dialog test, so both calculators are held to the same rules:
	 * wheel 27, chainring 53 and cog 11 give 27 × 53 / 11 = 130.09, shown as 130.
	 */
	private static void gear(View root) {
		type(root, R.id.edt_wheel_diameter, "27");
		type(root, R.id.edt_front_chain, "53");
		type(root, R.id.edt_reat_cog, "11");
		// The ratio field is emptied just before the check, so the 130 read next was written by
		// the calculator and not left over.
		type(root, R.id.edt_gear_ratio, "");
		assertEquals("130", text(root, R.id.edt_gear_ratio));
		// An empty cog leaves the last ratio standing, while the non-numeric cog below clears it.
		type(root, R.id.edt_reat_cog, "");
		type(root, R.id.edt_front_chain, "53");
		assertEquals("130", text(root, R.id.edt_gear_ratio));
		type(root, R.id.edt_reat_cog, "cog");
		type(root, R.id.edt_front_chain, "53");
		assertEquals("", text(root, R.id.edt_gear_ratio));
	}

	@Test
	public void gearCalculatorComputesTheRatioAndClearsOnBadText() {
		click(R.id.ll_gear_calc);
		gear(ui);
	}

	@Test
	public void gearsPageLinkOpensGearDialogWhichComputesTheSameWay() {
		click(R.id.ll_begginer_guid);
		click(R.id.btn_gears_ratio);
		WebView web = (WebView) a.findViewById(R.id.webview_right_bicycle_5);
		// Any other URL is also reported as handled; the latest dialog is captured next so the
		// check after the gear-ratio link can tell that a new one opened.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/"));
		Dialog before = ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://www.coderzheaven.com/gear-ratio"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The gear-ratio link must open a new, showing GearDialog and not just leave the earlier
		// one on top.
		assertTrue(dialog instanceof GearDialog && dialog != before && dialog.isShowing());
		// The dialog's fields carry the same ids as the gear tab's, so gear() runs unchanged on
		// its window.
		gear(dialog.getWindow().getDecorView());
	}
}
