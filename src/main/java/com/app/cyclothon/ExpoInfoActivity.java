/*
 * Runs the expo information screen: a ViewFlipper with a location page and an exhibitor page, plus
 * a slide-out side menu. Each page shows string-resource text wrapped in an HTML shell inside a
 * WebView. onCreate wires the views, shows the Mumbai location text and sets up the menu; onClick
 * switches pages, city text, tab icons and highlight colours. The open flag is shared by the swipe
 * listener, openCloseMenu and the menu item handler, which keeps the menu state consistent between
 * them.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

public class ExpoInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * True while the side menu is slid open; every open or close call updates it first.
	 */
	private boolean open = false;
	private ListView listMenu;
	private TextView appName;
	private MenuLazyAdapter menuAdapter;
	private LinearLayout layout;
	WebView web_location, web_exhibitor;
	ViewFlipper flipper;
	private TextView txt_delhi, txt_jaipur, txt_mumbai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expo_info);
		web_location = (WebView) findViewById(R.id.webview_location);
		web_exhibitor = (WebView) findViewById(R.id.webview_exhibitor);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		txt_delhi = (TextView) findViewById(R.id.txt_delhi);
		txt_mumbai = (TextView) findViewById(R.id.txt_mumbai);
		txt_jaipur = (TextView) findViewById(R.id.txt_jaipur);
		// Both tab containers and the three city labels route to onClick below, which tells them
		// apart by view id.
		findViewById(R.id.ll_Exhibitor).setOnClickListener(this);
		findViewById(R.id.ll_location).setOnClickListener(this);
		txt_delhi.setOnClickListener(this);
		txt_mumbai.setOnClickListener(this);
		txt_jaipur.setOnClickListener(this);
		String text = getResources().getString(
				R.string.expo_info_location_mumbai);
		System.out.println(text);
		// The resource text is wrapped in html tags with the head from comman.getHead, so every
		// page shares that head.
		String summary = "<html>" + comman.getHead(this) + text + "</html>";
		web_location.loadData(summary, "text/html", "UTF-8");
		// Clearing the WebView background lets the layout behind it show through the page.
		web_location.setBackgroundColor(Color.TRANSPARENT);
		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);
		// Uses the menu list already held in MenuEventController when it has entries, and
		// otherwise the default menu for this activity.
		menuAdapter = new MenuLazyAdapter(this, MenuEventController.menuArray
				.size() == 0 ? MenuEventController
				.getMenuDefault(ExpoInfoActivity.this)
				: MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);

		// Swipes on the content layout drive the menu: right opens and left closes, each only if
		// the flag shows the opposite state, and both hide the keyboard.
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				if (!open) {
					open = true;
					MenuEventController.open(ExpoInfoActivity.this, layout,
							appName);
					MenuEventController.closeKeyboard(ExpoInfoActivity.this,
							getCurrentFocus());
				}
			}

			@Override
			public void onSwipeLeft() {
				if (open) {
					open = false;
					MenuEventController.close(ExpoInfoActivity.this, layout,
							appName);
					MenuEventController.closeKeyboard(ExpoInfoActivity.this,
							getCurrentFocus());
				}
			}
		});
		// Selecting any menu entry leaves this screen for the chosen one.
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Logger.errorLog("possiyion " + position);
				Intent intent = null;
				// Positions 0 to 9 map to screens. Positions 2 and 3 both open GalleryEventsList,
				// told apart by the type extra p or v, and position 5 restarts this screen.
				switch (position) {
				case 0:
					intent = new Intent(ExpoInfoActivity.this,
							RaceEventsActivity.class);
					break;
				case 1:
					intent = new Intent(ExpoInfoActivity.this,
							LiveTVScreen.class);
					break;
				case 2:
					intent = new Intent(ExpoInfoActivity.this,
							GalleryEventsList.class);
					intent.putExtra("type", "p");
					break;
				case 3:
					intent = new Intent(ExpoInfoActivity.this,
							GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;

				case 4:
					intent = new Intent(ExpoInfoActivity.this,
							TrainingActivity.class);
					break;
				case 5:
					intent = new Intent(ExpoInfoActivity.this,
							ExpoInfoActivity.class);
					break;
				case 6:
					intent = new Intent(ExpoInfoActivity.this,
							RegistrationActivity.class);
					break;
				case 7:
					intent = new Intent(ExpoInfoActivity.this,
							ResultActivity.class);
					break;
				case 8:
					intent = new Intent(ExpoInfoActivity.this,
							SocialActivity.class);
					break;
				case 9:
					intent = new Intent(ExpoInfoActivity.this,
							TDIInfoActivity.class);
					break;
				}
				// The menu is closed and the flag cleared before leaving; finish then removes this
				// screen so Back does not return to it.
				open = false;
				MenuEventController.close(ExpoInfoActivity.this, layout,
						appName);
				MenuEventController.closeKeyboard(ExpoInfoActivity.this, view);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Toggles the menu based on the flag and hides the keyboard for the given view either way.
	 */
	public void openCloseMenu(View v) {
		Logger.logger("openCloseMenu " + open);
		if (!open) {
			open = true;
			MenuEventController.open(ExpoInfoActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ExpoInfoActivity.this, v);
		} else {
			open = false;
			MenuEventController.close(ExpoInfoActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ExpoInfoActivity.this, v);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The location tab shows flipper page 0, swaps the tab icons and backgrounds so the
		// location tab looks selected, and loads the Delhi text with Delhi highlighted.
		case R.id.ll_location:
			flipper.setDisplayedChild(0);
			((ImageView) findViewById(R.id.img_expo_exhibitor))
					.setImageResource(R.drawable.ic_expo_info_exhibitor);
			((ImageView) findViewById(R.id.img_expo_locatoin))
					.setImageResource(R.drawable.ic_expo_info_location_f);
			((LinearLayout) findViewById(R.id.ll_location))
					.setBackgroundResource(R.drawable.bottom_bg_f);
			((LinearLayout) findViewById(R.id.ll_Exhibitor))
					.setBackgroundColor(Color.TRANSPARENT);
			// text and summary are declared here and reused by later cases. Each case assigns them
			// before reading them, which Java allows because the switch body is one scope.
			String text = getResources().getString(
					R.string.expo_info_location_delhi);
			System.out.println(text);
			String summary = "<html>" + comman.getHead(this) + text + "</html>";
			web_location.loadData(summary, "text/html", "UTF-8");
			web_location.setBackgroundColor(Color.TRANSPARENT);
			// Yellow marks the selected city; the other two labels go back to white.
			txt_delhi.setTextColor(getResources().getColor(R.color.yellow));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			break;
		// The exhibitor tab shows page 1 and loads with the app's asset folder as the base URL, so
		// relative references in the exhibitor HTML resolve to bundled assets.
		case R.id.ll_Exhibitor:
			flipper.setDisplayedChild(1);
			text = getResources().getString(R.string.expo_info_exhibitor);
			System.out.println(text);
			summary = "<html>" + comman.getHead(this) + text + "</html>";
			web_exhibitor.loadDataWithBaseURL("file:///android_asset/", summary,
					"text/html", "UTF-8", null);
			web_exhibitor.setBackgroundColor(Color.TRANSPARENT);

			((ImageView) findViewById(R.id.img_expo_exhibitor))
					.setImageResource(R.drawable.ic_expo_info_exhibitor_f);
			((ImageView) findViewById(R.id.img_expo_locatoin))
					.setImageResource(R.drawable.ic_expo_info_location);
			((LinearLayout) findViewById(R.id.ll_location))
					.setBackgroundColor(Color.TRANSPARENT);
			((LinearLayout) findViewById(R.id.ll_Exhibitor))
					.setBackgroundResource(R.drawable.bottom_bg_f);

			break;
		// Each city case returns to the location page, reloads the view with that city's text and
		// colours only its own label yellow.
		case R.id.txt_delhi:
			flipper.setDisplayedChild(0);
			text = getResources().getString(R.string.expo_info_location_delhi);
			System.out.println(text);
			summary = "<html>" + comman.getHead(this) + text + "</html>";
			web_location.loadData(summary, "text/html", "UTF-8");
			web_location.reload();
			web_location.setBackgroundColor(Color.TRANSPARENT);
			txt_delhi.setTextColor(getResources().getColor(R.color.yellow));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.txt_mumbai:
			flipper.setDisplayedChild(0);
			text = getResources()
					.getString(R.string.expo_info_location_mumbai);
			System.out.println(text);
			summary = "<html>" + comman.getHead(this) + text + "</html>";
			web_location.loadData(summary, "text/html", "UTF-8");
			web_location.reload();
			web_location.setBackgroundColor(Color.TRANSPARENT);
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.yellow));
			break;
		case R.id.txt_jaipur:
			flipper.setDisplayedChild(0);
			text = getResources()
					.getString(R.string.expo_info_location_jaipur);
			System.out.println(text);
			summary = "<html>" + comman.getHead(this) + text + "</html>";
			web_location.loadData(summary, "text/html", "UTF-8");
			web_location.reload();
			web_location.setBackgroundColor(Color.TRANSPARENT);
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.yellow));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			break;

		}
	}
}
