/*
 * Shows one screen whose ViewFlipper switches between tab pages, article pages and a gear
 * calculator, with every tab and button routed through onClick. Article buttons load a string
 * resource as an HTML page into one of five shared WebViews. They also set isBack or
 * isBackTraining, so onBackPressed returns to the list the article came from. Text fields share
 * onFocusChange, which recomputes either the gear ratio or the cost and footprint projections when
 * a registered field gains or loses focus. A side menu is opened by swipe or openCloseMenu and
 * tracked by the open flag; picking an item starts another activity and finishes this one.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.util.Logger;
import com.app.util.comman;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class TrainingActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener
{

	/**
	 * Vehicle picker field; tapping it opens the dialog from showAlertDialog, and the chosen name
	 * is written back here.
	 */
	EditText txt_sub_category;
	/**
	 * Calculator fields: onFocusChange reads edt_distance, edt_fuel_cost and edt_ave_ltr and
	 * writes edt_cost_save and edt_co2_foot_print, while edt_avg_co2 and edt_emission hold the
	 * chosen vehicle name and its factor.
	 */
	EditText edt_ave_ltr;
	EditText edt_cost_save;
	EditText edt_avg_co2;
	EditText edt_emission;
	EditText edt_co2_foot_print;
	EditText edt_fuel_cost;
	/**
	 * Cost projections: edt_daily holds the single saving, and the other three hold it times 7, 30
	 * and 365.
	 */
	EditText edt_daily;
	EditText edt_weekly;
	EditText edt_monthly;
	EditText edt_yearly;
	EditText edt_distance;

	/**
	 * edt_1 repeats the vehicle name; edt_2 to edt_5 hold the footprint times 1, 7, 30 and 365, as
	 * filled in by onFocusChange.
	 */
	EditText edt_1;
	EditText edt_2;
	EditText edt_3;
	EditText edt_4;
	EditText edt_5;

	/**
	 * The gear calculator fields stay null until the gear tab is tapped, because onClick looks
	 * them up only there. onFocusChange reaches them only through focus listeners registered at
	 * that same point, so the lookup always comes before any use.
	 */
	EditText edt_wheel_diameter;
	EditText edt_front_chain;
	EditText edt_reat_cog;
	EditText edt_gear_ratio;

	/**
	 * Each of these WebViews is shared by several buttons, so the button tapped last decides what
	 * the view shows.
	 */
	WebView web_training_chart;

	WebView web_right_bicycle;
	WebView web_right_bicycle_2;
	WebView web_right_bicycle_3;
	WebView web_right_bicycle_4;
	WebView web_right_bicycle_5;

	/**
	 * Child indices used in this class: 0, 1, 2 and 9 are the bottom tab pages, and 3 to 8 are the
	 * article pages.
	 */
	ViewFlipper flipper;

	/**
	 * Set by the beginner-guide article buttons so Back returns to child 1; it is checked before
	 * isBackTraining.
	 */
	boolean isBack = false;
	/**
	 * Set by the training article buttons so Back returns to child 2; every tab tap clears both
	 * flags.
	 */
	boolean isBackTraining = false;

	// drawer menu codes
	private ListView listMenu;
	private MenuLazyAdapter menuAdapter;
	private LinearLayout layout;

	private TextView appName;
	/**
	 * Whether the side menu is shown; swipes, openCloseMenu and menu item clicks all update it so
	 * open and close calls alternate.
	 */
	private boolean open = false;

	/**
	 * items and emmistion are paired by index: the dialog row chosen picks the name from items and
	 * the factor from emmistion.
	 */
	String[] items = { "car", "bike" };
	String[] emmistion = { "130", "45" };

	/**
	 * Index of the last vehicle picked; 0 matches the defaults written in onCreate.
	 */
	int vehicle_type = 0;

	/**
	 * Binds the views, writes the default vehicle values, wires each button and tab to onClick and
	 * the calculator inputs to onFocusChange, then builds the side menu and its swipe and item
	 * handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training);

		web_training_chart = (WebView) findViewById(R.id.webview_training);

		web_right_bicycle = (WebView) findViewById(R.id.webview_right_bicycle);
		web_right_bicycle_2 = (WebView) findViewById(R.id.webview_right_bicycle_2);
		web_right_bicycle_3 = (WebView) findViewById(R.id.webview_right_bicycle_3);
		web_right_bicycle_4 = (WebView) findViewById(R.id.webview_right_bicycle_4);
		web_right_bicycle_5 = (WebView) findViewById(R.id.webview_right_bicycle_5);

		edt_distance = (EditText) findViewById(R.id.edt_distance);
		edt_fuel_cost = (EditText) findViewById(R.id.edt_fuel_cost);
		edt_ave_ltr = (EditText) findViewById(R.id.edt_ave_ltr);
		edt_cost_save = (EditText) findViewById(R.id.edt_cost_save);
		edt_avg_co2 = (EditText) findViewById(R.id.edt_avg_co2);
		edt_emission = (EditText) findViewById(R.id.edt_emission);
		edt_co2_foot_print = (EditText) findViewById(R.id.edt_co2_foot_print);

		edt_daily = (EditText) findViewById(R.id.edt_daily);
		edt_weekly = (EditText) findViewById(R.id.edt_weekly);
		edt_monthly = (EditText) findViewById(R.id.edt_monthly);
		edt_yearly = (EditText) findViewById(R.id.edt_yearly);

		edt_1 = (EditText) findViewById(R.id.edt_1);
		edt_2 = (EditText) findViewById(R.id.edt_2);
		edt_3 = (EditText) findViewById(R.id.edt_3);
		edt_4 = (EditText) findViewById(R.id.edt_4);
		edt_5 = (EditText) findViewById(R.id.edt_5);

		// Only these four inputs get focus listeners at creation; the gear fields are registered
		// later, in onClick.
		edt_distance.setOnFocusChangeListener(this);
		edt_fuel_cost.setOnFocusChangeListener(this);
		edt_ave_ltr.setOnFocusChangeListener(this);
		edt_cost_save.setOnFocusChangeListener(this);

		// These defaults match index 0 of items and emmistion, so the footprint can be computed
		// before any vehicle is picked.
		edt_avg_co2.setText("Car");
		edt_emission.setText("130");
		edt_1.setText("Car");

		TextView txt_live = (TextView) findViewById(R.id.txt_link1);
		// The string resource holds HTML: Html.fromHtml renders it, Linkify turns plain addresses
		// into links, and LinkMovementMethod makes those links respond to taps.
		txt_live.setText(Html.fromHtml(getResources().getString(R.string.green_link1)));
		Linkify.addLinks(txt_live, Linkify.ALL);
		txt_live.setMovementMethod(LinkMovementMethod.getInstance());

		TextView txt_live1 = (TextView) findViewById(R.id.txt_link2);
		txt_live1.setText(Html.fromHtml(getResources().getString(R.string.green_link2)));
		Linkify.addLinks(txt_live1, Linkify.ALL);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		findViewById(R.id.ll_go_green).setOnClickListener(this);
		findViewById(R.id.ll_begginer_guid).setOnClickListener(this);
		findViewById(R.id.ll_training_chart).setOnClickListener(this);

		findViewById(R.id.btn_cycling_form).setOnClickListener(this);
		findViewById(R.id.btn_diet_cyclist).setOnClickListener(this);
		findViewById(R.id.btn_gears_ratio).setOnClickListener(this);
		findViewById(R.id.btn_pin_bib).setOnClickListener(this);

		findViewById(R.id.btn_right_bicycle).setOnClickListener(this);
		findViewById(R.id.btn_safety_tips).setOnClickListener(this);
		findViewById(R.id.btn_bike_fit).setOnClickListener(this);
		findViewById(R.id.ll_gear_calc).setOnClickListener(this);
		findViewById(R.id.btn_trainin_fit_fast).setOnClickListener(this);

		findViewById(R.id.btn_stretching).setOnClickListener(this);
		findViewById(R.id.btn_drafting_skills).setOnClickListener(this);
		findViewById(R.id.btn_racing_types).setOnClickListener(this);
		findViewById(R.id.btn_techniques_terminologies).setOnClickListener(this);

		// menu codes
		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);
		// Uses the shared menu list when it already has entries, otherwise builds the default one.
		menuAdapter = new MenuLazyAdapter(this, (MenuEventController.menuArray.size() == 0) ? MenuEventController.getMenuDefault(this)
				: MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);
		// end of menu code

		txt_sub_category = (EditText) findViewById(R.id.edt_spinner);
		txt_sub_category.setOnClickListener(this);
		// TYPE_NULL keeps the soft keyboard from opening, so this field acts only as a tap
		// target for the vehicle picker.
		txt_sub_category.setInputType(InputType.TYPE_NULL);

		// Swipes on the movable layout open or close the menu and hide the keyboard for whichever
		// view has focus.
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight()
			{
				// The open guard makes a repeated right swipe do nothing instead of opening the
				// menu a second time.
				if (!open)
				{
					open = true;
					MenuEventController.open(TrainingActivity.this, layout, appName);
					MenuEventController.closeKeyboard(TrainingActivity.this, getCurrentFocus());
				}
			}

			@Override
			public void onSwipeLeft()
			{
				if (open)
				{
					open = false;
					MenuEventController.close(TrainingActivity.this, layout, appName);
					MenuEventController.closeKeyboard(TrainingActivity.this, getCurrentFocus());
				}
			}
		});

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, final View view, int position, long arg3)
			{
				// Position is the row index in the menu adapter, and each case names the screen to
				// start. Rows 2 and 3 open the same list screen with a type extra of p or v.
				Logger.errorLog("possiyion " + position);
				Intent intent = null;
				switch (position)
				{
				case 0:
					intent = new Intent(TrainingActivity.this, RaceEventsActivity.class);
					break;
				case 1:
					intent = new Intent(TrainingActivity.this, LiveTVScreen.class);
					break;
				case 2:
					intent = new Intent(TrainingActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "p");
					break;
				case 3:
					intent = new Intent(TrainingActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;
				case 4:
					// Row 4 starts a fresh copy of this screen; with finish below, this gives a
					// new instance with its defaults.
					intent = new Intent(TrainingActivity.this, TrainingActivity.class);
					break;
				case 5:
					intent = new Intent(TrainingActivity.this, ExpoInfoActivity.class);
					break;
				case 6:
					intent = new Intent(TrainingActivity.this, RegistrationActivity.class);
					break;
				case 7:
					intent = new Intent(TrainingActivity.this, ResultActivity.class);
					break;
				case 8:
					intent = new Intent(TrainingActivity.this, SocialActivity.class);
					break;
				case 9:
					intent = new Intent(TrainingActivity.this, TDIInfoActivity.class);
					break;
				default:
					break;
				}

				// The menu is closed and the flag cleared before leaving. finish then removes this
				// screen, so navigating through the menu does not stack screens.
				open = false;
				MenuEventController.close(TrainingActivity.this, layout, appName);
				MenuEventController.closeKeyboard(TrainingActivity.this, view);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Shows the vehicle list. A choice updates the name and factor fields and recomputes the
	 * footprint at once, so the result does not wait for a focus change.
	 */
	private void showAlertDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item)
			{

				txt_sub_category.setText(items[item]);
				edt_avg_co2.setText(items[item]);
				edt_emission.setText(emmistion[item]);
				edt_1.setText(items[item]);

				vehicle_type = item;

				try
				{
					// For example, picking row 1 sets the emission to 45, and with 10 in
					// edt_distance the footprint becomes 450.0. An empty or non-numeric distance
					// throws NumberFormatException, which clears the footprint.
					float co2_foot_print = Float.parseFloat(edt_emission.getText().toString()) * Float.parseFloat(edt_distance.getText().toString());
					edt_co2_foot_print.setText("" + co2_foot_print);
				}
				catch (Exception e)
				{
					edt_co2_foot_print.setText("");
				}

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Toggles the side menu from the open flag, the same state the swipe handlers use, and hides
	 * the keyboard for the given view either way.
	 */
	public void openCloseMenu(View view)
	{
		if (!open)
		{
			open = true;
			MenuEventController.open(TrainingActivity.this, layout, appName);
			MenuEventController.closeKeyboard(TrainingActivity.this, view);
		}
		else
		{
			open = false;
			MenuEventController.close(TrainingActivity.this, layout, appName);
			MenuEventController.closeKeyboard(TrainingActivity.this, view);
		}
	}

	/**
	 * Back moves one level up inside the flipper before leaving. An article opened from the
	 * beginner guide returns to child 1, and one opened from training returns to child 2. Each
	 * flag is cleared when used, and the activity closes only when neither flag is set.
	 */
	@Override
	public void onBackPressed()
	{
		if (isBack)
		{
			flipper.setDisplayedChild(1);
			isBack = false;
		}
		else if (isBackTraining)
		{
			flipper.setDisplayedChild(2);
			isBackTraining = false;
		}
		else
		{
			super.onBackPressed();
			finish();
		}

	}

	@Override
	public void onClick(View v)
	{

		String text;
		String title;
		// Each article case follows the same steps: set the back flag for its list, show the
		// flipper child holding the target WebView, load the string resource as a page, and set
		// the page title.
		switch (v.getId())
		{
		// for flipper
		case R.id.btn_right_bicycle:
			// Right bicycle and Cycling Race share child 4 and web_right_bicycle; only their title
			// and text differ.
			isBack = true;
			flipper.setDisplayedChild(4);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle)).setText("Right bicycle");
			text = getResources().getString(R.string.choosing_right_bicycle);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle.setBackgroundColor(0x00000000);
			break;
		case R.id.btn_bike_fit:
			// Child 7 and web_right_bicycle_4 are shared by Bike Set Up, Pin BIB and Techniques,
			// so each case rewrites both text and title.
			isBack = true;
			flipper.setDisplayedChild(7);

			text = getResources().getString(R.string.bike_fit);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_4.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle_4.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_4)).setText("Bike Set Up");
			break;
		case R.id.btn_safety_tips:
			isBack = true;
			flipper.setDisplayedChild(5);

			text = getResources().getString(R.string.safety_tips);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_2.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle_2.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_2)).setText("Safety Tips");
			break;
		case R.id.btn_diet_cyclist:
			isBack = true;
			flipper.setDisplayedChild(6);
			text = getResources().getString(R.string.diet_for_cyclist);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_3.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle_3.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_3)).setText("Diet for Cyclist");
			break;

		case R.id.btn_cycling_form:
			isBack = true;
			flipper.setDisplayedChild(3);
			text = getResources().getString(R.string.prepare_bicycle_form);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_training_chart.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_training_chart.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle)).setText("Cycling Technique");
			break;

		case R.id.btn_gears_ratio:
			isBack = true;
			flipper.setDisplayedChild(8);
			text = getResources().getString(R.string.gear_ratio);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_5.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			// Only this case installs MyWebViewClient. Once set, it stays on web_right_bicycle_5,
			// so it also handles links in the training page that is later loaded into the same
			// view.
			web_right_bicycle_5.setWebViewClient(new MyWebViewClient());
			web_right_bicycle_5.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_5)).setText("Gears & Ratio");
			break;
		case R.id.btn_pin_bib:
			isBack = true;
			flipper.setDisplayedChild(7);
			text = getResources().getString(R.string.pin_bib_pos);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_4.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle_4.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_4)).setText("How do you Pin BIB nos.");
			break;

		case R.id.btn_trainin_fit_fast:
			// The training buttons set isBackTraining instead, so Back lands on the training list
			// at child 2.
			isBackTraining = true;
			flipper.setDisplayedChild(8);
			text = getResources().getString(R.string.training_to_be_fit_fast);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_5.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle_5.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_5)).setText("Training to be Fit and Fast");
			break;
		case R.id.btn_stretching:
			isBackTraining = true;
			flipper.setDisplayedChild(5);
			text = getResources().getString(R.string.stretching);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_2.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle_2.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_2)).setText("Stretching");
			break;

		case R.id.btn_drafting_skills:
			isBackTraining = true;
			flipper.setDisplayedChild(6);
			text = getResources().getString(R.string.drafting_skill);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_3.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			// JavaScript and plugin settings are turned on only here. Because WebSettings belong
			// to the view, they stay on for later pages loaded into web_right_bicycle_3, such as
			// Diet for Cyclist.
			web_right_bicycle_3.getSettings().setJavaScriptEnabled(true);
			web_right_bicycle_3.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			web_right_bicycle_3.getSettings().setPluginState(WebSettings.PluginState.ON);
			web_right_bicycle_3.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_3)).setText("Drafting Skills");
			break;

		case R.id.btn_racing_types:
			isBackTraining = true;
			flipper.setDisplayedChild(4);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle)).setText("Cycling Race");
			text = getResources().getString(R.string.racing_type);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle.setBackgroundColor(0x00000000);
			break;
		case R.id.btn_techniques_terminologies:
			isBackTraining = true;
			flipper.setDisplayedChild(7);
			text = getResources().getString(R.string.technique_terminology);
			System.out.println(text);
			title = "<html>" + comman.getHead_other(this) + text + "</html>";
			web_right_bicycle_4.loadDataWithBaseURL("file:///android_asset/", title, "text/html", "UTF-8", null);
			web_right_bicycle_4.setBackgroundColor(0x00000000);
			((TextView) findViewById(R.id.txt_tittle_right_bicycle_4)).setText("Techniques and Terminologies");
			break;

		// Each tab case clears both back flags and shows its page. It gives the selected tab its
		// _f icon and highlight background, and resets the other three to plain icons and a
		// background colour of 0, which is fully transparent.
		case R.id.ll_go_green:
			isBack = false;
			isBackTraining = false;
			flipper.setDisplayedChild(0);
			((ImageView) findViewById(R.id.img_go_green)).setImageResource(R.drawable.ic_nutrition_f);
			((ImageView) findViewById(R.id.img_training_chart)).setImageResource(R.drawable.ic_training_chart);
			((ImageView) findViewById(R.id.img_begginer_guid)).setImageResource(R.drawable.ic_beginer_guid);
			((ImageView) findViewById(R.id.img_gear_calc)).setImageResource(R.drawable.gear);
			((LinearLayout) findViewById(R.id.ll_go_green)).setBackgroundResource(R.drawable.bottom_bg_f);
			((LinearLayout) findViewById(R.id.ll_training_chart)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_begginer_guid)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_gear_calc)).setBackgroundColor(0);

			break;
		case R.id.ll_begginer_guid:
			flipper.setDisplayedChild(1);
			isBack = false;
			isBackTraining = false;
			((ImageView) findViewById(R.id.img_go_green)).setImageResource(R.drawable.ic_nutrition);
			((ImageView) findViewById(R.id.img_training_chart)).setImageResource(R.drawable.ic_training_chart);
			((ImageView) findViewById(R.id.img_begginer_guid)).setImageResource(R.drawable.ic_beginer_guid_f);
			((ImageView) findViewById(R.id.img_gear_calc)).setImageResource(R.drawable.gear);
			((LinearLayout) findViewById(R.id.ll_go_green)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_training_chart)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_begginer_guid)).setBackgroundResource(R.drawable.bottom_bg_f);
			((LinearLayout) findViewById(R.id.ll_gear_calc)).setBackgroundColor(0);

			break;
		case R.id.ll_gear_calc:
			flipper.setDisplayedChild(9);
			isBack = false;
			isBackTraining = false;
			((ImageView) findViewById(R.id.img_go_green)).setImageResource(R.drawable.ic_nutrition);
			((ImageView) findViewById(R.id.img_training_chart)).setImageResource(R.drawable.ic_training_chart);
			((ImageView) findViewById(R.id.img_begginer_guid)).setImageResource(R.drawable.ic_beginer_guid);
			((ImageView) findViewById(R.id.img_gear_calc)).setImageResource(R.drawable.gear_f);
			((LinearLayout) findViewById(R.id.ll_go_green)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_training_chart)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_begginer_guid)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_gear_calc)).setBackgroundResource(R.drawable.bottom_bg_f);

			// Looked up on every gear tab tap; calling setOnFocusChangeListener again just
			// replaces the listener with the same one.
			edt_wheel_diameter = (EditText) findViewById(R.id.edt_wheel_diameter);
			edt_front_chain = (EditText) findViewById(R.id.edt_front_chain);
			edt_reat_cog = (EditText) findViewById(R.id.edt_reat_cog);
			edt_gear_ratio = (EditText) findViewById(R.id.edt_gear_ratio);

			edt_wheel_diameter.setOnFocusChangeListener(this);
			edt_front_chain.setOnFocusChangeListener(this);
			edt_reat_cog.setOnFocusChangeListener(this);
			edt_gear_ratio.setOnFocusChangeListener(this);

			break;
		case R.id.ll_training_chart:
			flipper.setDisplayedChild(2);
			isBack = false;
			isBackTraining = false;
			((ImageView) findViewById(R.id.img_go_green)).setImageResource(R.drawable.ic_nutrition);
			((ImageView) findViewById(R.id.img_training_chart)).setImageResource(R.drawable.ic_training_chart_f);
			((ImageView) findViewById(R.id.img_begginer_guid)).setImageResource(R.drawable.ic_beginer_guid);
			((ImageView) findViewById(R.id.img_gear_calc)).setImageResource(R.drawable.gear);
			((LinearLayout) findViewById(R.id.ll_go_green)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_training_chart)).setBackgroundResource(R.drawable.bottom_bg_f);
			((LinearLayout) findViewById(R.id.ll_begginer_guid)).setBackgroundColor(0);
			((LinearLayout) findViewById(R.id.ll_gear_calc)).setBackgroundColor(0);

			break;
		// The vehicle field has no keyboard, so a tap here is its only way of taking input.
		case R.id.edt_spinner:
			showAlertDialog();
			break;
		}
	}

	/**
	 * Called from MyWebViewClient when a page link points to the gear calculator host.
	 */
	void dialog_gear_ratio()
	{
		GearDialog dialog = new GearDialog(this);
		dialog.show();
	}

	/**
	 * Runs on both focus gain and focus loss, because hasFocus is ignored, so results refresh as
	 * soon as the user moves between fields. Gear fields take the first branch; any other
	 * registered field takes the calculator branch.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (v.getId() == R.id.edt_wheel_diameter 
				|| v.getId() == R.id.edt_front_chain 
				|| v.getId() == R.id.edt_reat_cog
				|| v.getId() == R.id.edt_gear_ratio)
		{
			try
			{
				String wheel_dia = edt_wheel_diameter.getText().toString();
				String front_chain = edt_front_chain.getText().toString();
				String reat_cog = edt_reat_cog.getText().toString();
				edt_gear_ratio.getText().toString();

				// Nothing is written until all three inputs are non-empty, so a partly filled form
				// keeps the previous ratio.
				if (!wheel_dia.equals("") 
						&& !front_chain.equals("") 
						&& !reat_cog.equals(""))
				{
					// Ratio = front chainring × wheel diameter / rear cog, truncated to an int.
					// For example, 53 × 27 / 11 = 130.09, shown as 130. A rear cog of 0 gives
					// Infinity (or NaN for 0/0), which clears the ratio as bad text does.
					float gear_ratio = Float.parseFloat(edt_front_chain.getText().toString())
							* Float.parseFloat(edt_wheel_diameter.getText().toString()) 
							/ (Float.parseFloat(edt_reat_cog.getText().toString()));
					edt_gear_ratio.setText(Float.isInfinite(gear_ratio)
							|| Float.isNaN(gear_ratio) ? "" : "" + (int)(gear_ratio));
				}

			}
			catch (Exception e)
			{
				// Non-numeric text throws NumberFormatException, which clears the ratio.
				edt_gear_ratio.setText("");
			}
	
		}
		else
		{
			try
			{
				edt_distance.setOnFocusChangeListener(this);
				edt_fuel_cost.setOnFocusChangeListener(this);
				edt_ave_ltr.setOnFocusChangeListener(this);

				String distance = edt_distance.getText().toString();
				String fuel_cost = edt_fuel_cost.getText().toString();
				String ave_ltr = edt_ave_ltr.getText().toString();

				// Only these three inputs are checked. edt_emission is filled by onCreate and by
				// the vehicle picker.
				if (!distance.equals("") 
						&& !fuel_cost.equals("") 
						&& !ave_ltr.equals(""))
				{
					// Footprint is the emission factor times the distance; with the default 130
					// and a distance of 20 it is 2600.0. The single value goes to
					// edt_co2_foot_print and edt_2, and is scaled by 7, 30 and 365 into edt_3 to
					// edt_5.
					float co2_foot_print = Float.parseFloat(edt_emission.getText().toString()) 
							* Float.parseFloat(edt_distance.getText().toString());
					edt_co2_foot_print.setText("" + co2_foot_print);

					// Saving is the distance divided by edt_ave_ltr, then multiplied by the fuel
					// cost. For example, 20, 15 and 100 give 133.33334, and the weekly figure is
					// about 933.33. In float arithmetic an edt_ave_ltr of 0 gives Infinity rather
					// than an exception.
					float cost_save = (Float.parseFloat(edt_distance.getText().toString()) / Float.parseFloat(edt_ave_ltr.getText().toString()))
							* Float.parseFloat(edt_fuel_cost.getText().toString());
					edt_cost_save.setText("" + cost_save);
					edt_daily.setText("" + cost_save);
					edt_weekly.setText("" + (cost_save * 7));
					edt_monthly.setText("" + (cost_save * 30));
					edt_yearly.setText("" + (cost_save * 365f));

					edt_2.setText("" + (co2_foot_print));
					edt_3.setText("" + (co2_foot_print * 7));
					edt_4.setText("" + (co2_foot_print * 30));
					edt_5.setText("" + (co2_foot_print * 365));
				}

			}
			catch (Exception e)
			{
				// A parse failure clears only the footprint; the cost fields keep what they showed
				// before. If the footprint was already written before a later parse failed, this
				// blanks it again.
				edt_co2_foot_print.setText("");
			}

		}

	}

	
	// Links to the gear calculator host open the gear dialog; every other link is swallowed.
	private class MyWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // getHost compares only the host part of the link, so any path on that host matches,
	        // and a URL with no host gives null and fails the equals. Returning true tells the
	        // WebView the link was handled, so the view does not navigate to it.
	        if ("www.coderzheaven.com".equals(Uri.parse(url).getHost())) {
	        	dialog_gear_ratio();
	            return true;
	        }
	        return true;
	    }
}
}
