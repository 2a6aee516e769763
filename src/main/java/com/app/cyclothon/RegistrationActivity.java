/*
 * Shows registration details and an FAQ as two pages of a ViewFlipper, switched by two bottom
 * tabs, plus the same slide-out navigation menu as the other screens. onCreate loads the FAQ HTML
 * into a WebView, renders four registration texts with tappable links and wires up the menu.
 * onClick flips the pages and restyles the tabs. The open flag is shared by the swipe listener,
 * openCloseMenu and menu item clicks, so MenuEventController.open and close alternate.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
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

public class RegistrationActivity extends Activity implements
		View.OnClickListener {

	ViewFlipper flipper;

	private ListView listMenu;
	private MenuLazyAdapter menuAdapter;
	private TextView appName;
	private LinearLayout layout;
	private boolean open = false;
	WebView webView_faq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		webView_faq = (WebView) findViewById(R.id.list_faq);

		flipper = (ViewFlipper) findViewById(R.id.flipper);

		findViewById(R.id.ll_faq).setOnClickListener(this);
		findViewById(R.id.ll_registration).setOnClickListener(this);

		String text = getResources().getString(R.string.faq);
		System.out.println(text);

		// The FAQ string is wrapped in an html element with the head from comman.getHead_other. It
		// is loaded with the app's asset folder as base URL, so relative references in it resolve
		// to bundled assets.
		text = "<html>" + comman.getHead_other(this) + text + "</html>";
		webView_faq.loadDataWithBaseURL("file:///android_asset/", text,
				"text/html", "UTF-8", null);

		// A transparent WebView background lets the layout behind it show through.
		webView_faq.setBackgroundColor(0x00000000);// Color.TRANSPARENT

		TextView txt_reg1, txt_reg2, txt_reg3, txt_reg4;

		txt_reg1 = (TextView) findViewById(R.id.reg1);
		txt_reg2 = (TextView) findViewById(R.id.reg2);
		txt_reg3 = (TextView) findViewById(R.id.reg3);
		txt_reg4 = (TextView) findViewById(R.id.reg4);

		// Each text is parsed from HTML, then Linkify adds links for any web, email, phone or map
		// text, and LinkMovementMethod makes those links respond to taps.
		txt_reg1.setText(Html.fromHtml(getString(R.string.reg1)));
		Linkify.addLinks(txt_reg1, Linkify.ALL);
		txt_reg1.setMovementMethod(LinkMovementMethod.getInstance());

		txt_reg2.setText(Html.fromHtml(getString(R.string.reg2)));
		Linkify.addLinks(txt_reg2, Linkify.ALL);
		txt_reg2.setMovementMethod(LinkMovementMethod.getInstance());

		txt_reg3.setText(Html.fromHtml(getString(R.string.reg3)));
		Linkify.addLinks(txt_reg3, Linkify.ALL);
		txt_reg3.setMovementMethod(LinkMovementMethod.getInstance());

		txt_reg4.setText(Html.fromHtml(getString(R.string.reg4)));
		Linkify.addLinks(txt_reg4, Linkify.ALL);
		txt_reg4.setMovementMethod(LinkMovementMethod.getInstance());
		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);

		// Uses the shared menuArray when it is filled, otherwise the default list.
		menuAdapter = new MenuLazyAdapter(this,
				(MenuEventController.menuArray.size() == 0) ? MenuEventController
						.getMenuDefault(this)
						: MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);

		// A right swipe opens and a left swipe closes, each only when the flag allows, so swipes
		// never call open or close twice in a row.
		layout.setOnTouchListener(new OnSwipeTouchListener() {

			public void onSwipeRight() {
				if (!open) {
					open = true;
					MenuEventController.open(RegistrationActivity.this, layout,
							appName);
					MenuEventController.closeKeyboard(
							RegistrationActivity.this, getCurrentFocus());
				}
			}

			public void onSwipeLeft() {
				if (open) {
					open = false;
					MenuEventController.close(RegistrationActivity.this,
							layout, appName);
					MenuEventController.closeKeyboard(
							RegistrationActivity.this, getCurrentFocus());
				}
			}

		});
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Logger.errorLog("possiyion " + position);
				Intent myIntent = null;
				// Positions must follow the order of items in the menu adapter. Because finish
				// follows startActivity, the chosen screen replaces this one, and position 6
				// restarts this screen.
				switch (position) {
				case 0:
					myIntent = new Intent(RegistrationActivity.this,
							RaceEventsActivity.class);

					break;
				case 1:
					myIntent = new Intent(RegistrationActivity.this,
							LiveTVScreen.class);
					break;
				case 2:
					myIntent = new Intent(RegistrationActivity.this,
							GalleryEventsList.class);
					myIntent.putExtra("type", "p");
					break;
				case 3:
					myIntent = new Intent(RegistrationActivity.this,
							GalleryEventsList.class);
					myIntent.putExtra("type", "v");
					break;
				case 4:
					myIntent = new Intent(RegistrationActivity.this,
							TrainingActivity.class);
					break;
				case 5:
					myIntent = new Intent(RegistrationActivity.this,
							ExpoInfoActivity.class);
					break;
				case 6:
					myIntent = new Intent(RegistrationActivity.this,
							RegistrationActivity.class);
					break;
				case 7:
					myIntent = new Intent(RegistrationActivity.this,
							ResultActivity.class);
					break;
				case 8:
					myIntent = new Intent(RegistrationActivity.this,
							SocialActivity.class);
					break;
				case 9:
					myIntent = new Intent(RegistrationActivity.this,
							TDIInfoActivity.class);
					break;
				}
				// Resets the flag and closes the menu before leaving, so the flag matches the
				// layout.
				open = false;
				MenuEventController.close(RegistrationActivity.this, layout,
						appName);
				MenuEventController.closeKeyboard(RegistrationActivity.this,
						view);
				startActivity(myIntent);
				finish();

			}
		});
	}

	/**
	 * Toggles the menu based on its current flag, hiding the keyboard tied to v either way.
	 */
	public void openCloseMenu(View v) {
		Logger.logger("openCloseMenu " + open);
		if (!open) {
			open = true;
			MenuEventController.open(this, layout, appName);
			MenuEventController.closeKeyboard(this, v);
		} else {
			open = false;
			MenuEventController.close(this, layout, appName);
			MenuEventController.closeKeyboard(this, v);
		}

	}

	@Override
	public void onClick(View v) {

		// Flipper page 0 is the FAQ and page 1 the registration text. Each tab selects its page,
		// gives itself the highlighted icon and the bottom_bg_f background, and clears the other
		// tab's background.
		switch (v.getId()) {

		case R.id.ll_faq:

			flipper.setDisplayedChild(0);

			// The FAQ is rebuilt and reloaded each time its tab is picked, the same way as in
			// onCreate.
			String text = getResources().getString(R.string.faq);
			System.out.println(text);

			text = "<html>" + comman.getHead_other(this) + text + "</html>";
			webView_faq.loadDataWithBaseURL("file:///android_asset/", text,
					"text/html", "UTF-8", null);
			webView_faq.setBackgroundColor(0x00000000);// Color.TRANSPARENT

			((ImageView) findViewById(R.id.img_faq))
					.setImageResource(R.drawable.ic_faq_f);
			((ImageView) findViewById(R.id.img_registration))
					.setImageResource(R.drawable.ic_about);

			((LinearLayout) findViewById(R.id.ll_registration))
					.setBackgroundColor(0x00000000);// Color.TRANSPARENT

			((LinearLayout) findViewById(R.id.ll_faq))
					.setBackgroundResource(R.drawable.bottom_bg_f);

			break;

		case R.id.ll_registration:

			// The registration page needs no reload because its texts were set once in onCreate.
			flipper.setDisplayedChild(1);

			((ImageView) findViewById(R.id.img_faq))
					.setImageResource(R.drawable.ic_faq);
			((ImageView) findViewById(R.id.img_registration))
					.setImageResource(R.drawable.ic_about_f);

			((LinearLayout) findViewById(R.id.ll_faq))
					.setBackgroundColor(0x00000000);// Color.TRANSPARENT

			((LinearLayout) findViewById(R.id.ll_registration))
					.setBackgroundResource(R.drawable.bottom_bg_f);

			break;

		}

	}

}
