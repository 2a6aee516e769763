/*
 * Shows the live TV screen for three city races, with a countdown to a fixed start time, a city
 * picker and a slide-out navigation menu. The city picker switches the note text, the info lines
 * and which videos the two play buttons open. The selected city is kept in counter, which indexes
 * rows of both urls and infoLines, so those arrays must keep the same city order. The play buttons
 * hand the chosen address to whatever app handles video viewing. The open flag is shared by the
 * swipe listener, openCloseMenu and menu item clicks, so MenuEventController.open and close
 * alternate.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.Logger;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class LiveTVScreen extends Activity implements View.OnClickListener {

	private TextView txt_delhi, txt_mumbai, txt_jaipur, txt_info_1, txt_info_2;
	private ListView listMenu;
	TextView txt_days, txt_hour, txt_minutes, txt_second;
	private MenuLazyAdapter menuAdapter;
	private TextView appName;
	private LinearLayout layout;
	private boolean open = false;

	CountDownTimer cdTimer;
	/**
	 * One row per city in counter order (0 Mumbai, 1 Jaipur, 2 Delhi). Column 0 is the highlight
	 * video and column 1 the final show. The Delhi row has the same address in both columns.
	 */
	String[][] urls = { {

			"http://video.example/TDI/Highlights_Mumbai.mp4",
					"http://stream.example:1935/content:cdn/live/TDI-Mumbai.mp4"},
			{ "http://video.example/TDI/Highlights_Jaipur.mp4",
					"http://stream.example:1935/content:cdn/live/TDI-Jaipur.mp4" },
			{ "http://stream.example:1935/content:cdn/live/TDI-Delhi.mp4",
					"http://stream.example:1935/content:cdn/live/TDI-Delhi.mp4" } };

	/**
	 * Rows follow the same order as urls. Column 0 goes to txt_info_1 and column 1 to txt_info_2,
	 * and the empty first entries pair with the cases that hide txt_info_1.
	 */
	String[][] infoLines = {
			{ "", "(Scheduled to be available by 29th December)" },
			{ "", "(Scheduled to be available by 31st December)" },
			{ "(Scheduled to be available on Race Day by 8pm)",
					"(Scheduled to be available by 5th January)" } };
	/**
	 * Starts at 0 to match the Mumbai note set in onCreate, so the play buttons work before any
	 * city is tapped.
	 */
	int counter = 0;
	private boolean isNewGame = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_livetv);

		/* Initializing Time TextViews */
		txt_days = (TextView) findViewById(R.id.txt_days);
		txt_hour = (TextView) findViewById(R.id.txt_hours);
		txt_minutes = (TextView) findViewById(R.id.txt_minute);
		txt_second = (TextView) findViewById(R.id.txt_second);

		((TextView) findViewById(R.id.txt_note)).setText("Mumbai Race"
				+ " : " + "15th December");
		TextView txt_live = (TextView) findViewById(R.id.txt_live);
		txt_live.setText(Html.fromHtml(getResources()
				.getString(R.string.live)));
		Linkify.addLinks(txt_live, Linkify.ALL);
		txt_live.setMovementMethod(LinkMovementMethod.getInstance());

		 // Fixed race start in epoch milliseconds; the time views must be bound above before the
		 // first tick.
		 timer(1387045800000L);

		/* Initializing buttons */
		findViewById(R.id.btn_play_higlight).setOnClickListener(this);
		findViewById(R.id.btn_play_final_show).setOnClickListener(this);
		txt_delhi = (TextView) findViewById(R.id.txt_delhi);
		txt_mumbai = (TextView) findViewById(R.id.txt_mumbai);
		txt_jaipur = (TextView) findViewById(R.id.txt_jaipur);
		txt_info_1 = (TextView) findViewById(R.id.txt_info_1);
		txt_info_2 = (TextView) findViewById(R.id.txt_info_2);

		txt_delhi.setOnClickListener(this);
		txt_mumbai.setOnClickListener(this);
		txt_jaipur.setOnClickListener(this);

		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);

		// Uses the shared menuArray when it is already filled, otherwise the default menu list
		// built from this context.
		menuAdapter = new MenuLazyAdapter(this,
				(MenuEventController.menuArray.size() == 0)
						? MenuEventController.getMenuDefault(this)
						: MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);

		// A right swipe opens and a left swipe closes, each only when the flag allows, so swipes
		// never call open or close twice in a row.
		layout.setOnTouchListener(new OnSwipeTouchListener() {

			public void onSwipeRight() {
				if (!open) {
					open = true;
					MenuEventController.open(LiveTVScreen.this, layout, appName);
					MenuEventController.closeKeyboard(LiveTVScreen.this,
							getCurrentFocus());
				}
			}

			public void onSwipeLeft() {
				if (open) {
					open = false;
					MenuEventController.close(LiveTVScreen.this, layout,
							appName);
					MenuEventController.closeKeyboard(LiveTVScreen.this,
							getCurrentFocus());
				}
			}

		});

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Logger.errorLog("possiyion " + position);
				Intent myIntent = null;
				// Positions must follow the order of items in the menu adapter. Because finish
				// follows startActivity, the chosen screen replaces this one, and position 1
				// restarts this screen.
				switch (position) {
				case 0:
					myIntent = new Intent(LiveTVScreen.this,
							RaceEventsActivity.class);

					break;
				case 1:
					myIntent = new Intent(LiveTVScreen.this,
							LiveTVScreen.class);
					break;
				case 2:
					myIntent = new Intent(LiveTVScreen.this,
							GalleryEventsList.class);
					myIntent.putExtra("type", "p");
					break;
				case 3:
					myIntent = new Intent(LiveTVScreen.this,
							GalleryEventsList.class);
					myIntent.putExtra("type", "v");
					break;
				case 4:
					myIntent = new Intent(LiveTVScreen.this,
							TrainingActivity.class);
					break;
				case 5:
					myIntent = new Intent(LiveTVScreen.this,
							ExpoInfoActivity.class);
					break;
				case 6:
					myIntent = new Intent(LiveTVScreen.this,
							RegistrationActivity.class);
					break;
				case 7:
					myIntent = new Intent(LiveTVScreen.this,
							ResultActivity.class);
					break;
				case 8:
					myIntent = new Intent(LiveTVScreen.this,
							SocialActivity.class);
					break;
				case 9:
					myIntent = new Intent(LiveTVScreen.this,
							TDIInfoActivity.class);
					break;
				}
				// Resets the flag and closes the menu before leaving, so the flag matches the
				// layout.
				open = false;
				MenuEventController
						.close(LiveTVScreen.this, layout, appName);
				MenuEventController.closeKeyboard(LiveTVScreen.this, view);
				startActivity(myIntent);
				finish();

			}
		});

	}

	/**
	 * Toggles the menu based on its current flag, hiding the keyboard tied to v in both
	 * directions.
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
		public void onBackPressed() {
		 super.onBackPressed();
	 }

	/**
	 * Counts down to the race start and shows the remaining time
	 * 
	 * @param endTime race start time in milliseconds
	 */
	private void timer(final long endTime) {
		// If the end time has passed, the span below is not positive, so the timer ends at once
		// and onFinish shows all zeros. isNewGame only records that case.
		long millis = System.currentTimeMillis();
		if (endTime < millis) {
			System.out.println("Old End time :::: " + endTime);
			isNewGame = true;
		}
		System.out.println("Current time :::: " + millis);
		System.out.println("    End time :::: " + endTime);
		 long millisset = endTime- millis;

		// Ticks once a second with the remaining milliseconds.
		cdTimer = new CountDownTimer(millisset, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Splits whole seconds into days, hours, minutes and seconds. For example,
				// 90061000 ms is 90061 s, giving 1 day, (90061-86400)/3600 = 1 hour,
				// (3661-3600)/60 = 1 minute and 90061 % 60 = 1 second.
				int days = (int) ((millisUntilFinished / 1000) / 86400);
				int hours = (int) (((millisUntilFinished / 1000) - (days * 86400)) / 3600);
				int minutes = (int) (((millisUntilFinished / 1000) - (days * 86400) - (hours * 3600)) / 60);
				int seconds = (int) ((millisUntilFinished / 1000) % 60);

				String dd = "", HH = "", mm = "", ss = "";
				// Each part is zero-padded to two digits, so 1 shows as 01, while 100 or more days
				// shows all its digits.
				if (days < 10) {
					dd = "0" + days;
				} else {
					dd = days + "";
				}

				if (hours < 10) {
					HH = "0" + hours;
				} else {
					HH = hours + "";
				}

				if (minutes < 10) {
					mm = "0" + minutes;
				} else {
					mm = minutes + "";
				}

				if (seconds < 10) {
					ss = "0" + seconds;
				} else {
					ss = seconds + "";
				}

				txt_days.setText(dd);
				txt_hour.setText(HH);
				txt_minutes.setText(mm);
				txt_second.setText(ss);

			}

			@Override
			public void onFinish() {
				txt_days.setText("00");
				txt_hour.setText("00");
				txt_minutes.setText("00");
				txt_second.setText("00");

			}
		}.start();

	}

	@Override
	public void onClick(View v) {

		// Each city case sets counter and the note, chooses which info lines show, and colours the
		// tapped city yellow and the others white.
		switch (v.getId()) {

		case R.id.txt_mumbai:

			((Button) findViewById(R.id.btn_play_higlight)).setEnabled(true);

			((TextView) findViewById(R.id.txt_note)).setText("Mumbai Race : 15th December");

			counter = 0;

			txt_info_1.setVisibility(View.GONE);
			txt_info_2.setVisibility(View.VISIBLE);
			txt_info_1.setText(infoLines[counter][0]);
			txt_info_2.setText(infoLines[counter][1]);

			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.yellow));
			break;

		case R.id.txt_jaipur:

			((Button) findViewById(R.id.btn_play_higlight)).setEnabled(true);
			((TextView) findViewById(R.id.txt_note)).setText("Jaipur Race : 17th December");

			counter = 1;

			txt_info_1.setVisibility(View.GONE);
			txt_info_2.setVisibility(View.VISIBLE);
			txt_info_1.setText(infoLines[counter][0]);
			txt_info_2.setText(infoLines[counter][1]);

			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.yellow));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			break;

		// Delhi disables the highlight button and shows both info lines, while the other cities
		// re-enable the button and hide the first line.
		case R.id.txt_delhi:

			counter = 2;

			((Button) findViewById(R.id.btn_play_higlight)).setEnabled(false);

			((TextView) findViewById(R.id.txt_note)).setText("Delhi Race : 22nd December");
			
			txt_info_1.setVisibility(View.VISIBLE);
			txt_info_2.setVisibility(View.VISIBLE);
			txt_info_1.setText(infoLines[counter][0]);
			txt_info_2.setText(infoLines[counter][1]);

			txt_delhi.setTextColor(getResources().getColor(R.color.yellow));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			break;

		// Opens the selected city's highlight through an implicit view intent with a video type,
		// so any installed video player can take it.
		case R.id.btn_play_higlight:

			Intent intent1 = new Intent();
			Uri data1 = Uri.parse(urls[counter][0]);
			intent1.setAction(Intent.ACTION_VIEW);
			intent1.setDataAndType(data1, "video/*");
		startActivity(intent1);
			break;

		// Works like the highlight button but uses column 1, the final show.
		case R.id.btn_play_final_show:

			Intent intent2 = new Intent();
			Uri data2 = Uri.parse(urls[counter][1]);
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setDataAndType(data2, "video/*");
			startActivity(intent2);
			break;

		}

	}

}
