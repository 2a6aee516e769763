/*
 * Home screen that shows a live countdown to a fixed end time, a grid of ten feature entries, and
 * two social icons. onCreate starts the countdown, which redraws the day, hour, minute and second
 * fields once a second. Grid taps open the matching screen in the same order as the side menu in
 * GalleryEventsList. Icon taps open the social page in its app when installed, otherwise in a
 * browser.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class HomeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{

	CountDownTimer cdTimer;
	TextView txt_days, txt_hour, txt_minutes, txt_second;
	private boolean isNewGame = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		txt_days = (TextView) findViewById(R.id.txt_days);
		txt_hour = (TextView) findViewById(R.id.txt_hours);
		txt_minutes = (TextView) findViewById(R.id.txt_minute);
		txt_second = (TextView) findViewById(R.id.txt_second);
		findViewById(R.id.img_fb).setOnClickListener(this);
		findViewById(R.id.img_twitter).setOnClickListener(this);
	
		// A fixed end time in epoch milliseconds.
		final long timer = 1387045800000L;
		timer(timer);
		GridView gridView = (GridView) findViewById(R.id.grid);
		gridView.setAdapter(new AdapterHomeScreen(HomeActivity.this));
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void timer(long endTime) {

		long millis2 = System.currentTimeMillis();
		// When the end time has already passed, isNewGame is set.
		if (endTime < millis2) {
			System.out.println("Old End time :::: " + (endTime));
			isNewGame = true;
		}
		System.out.println("Current time :::: " + (millis2));
		System.out.println("    End time :::: " + (endTime));

		// A past end time makes this negative; CountDownTimer treats a non-positive length as
		// already finished, so onFinish sets every field to "00".
		long millisset = (endTime - millis2);

		cdTimer = new CountDownTimer(millisset, 1000) {
			public void onTick(long millisUntilFinished) {
				// Every field is computed from whole seconds. For example, 93784000 ms is 93784 s,
				// which gives 1 day, 2 h, 3 min and 4 s.
				final int dayInSeconds = 86400;
				long secondsInMilli = 1000;

				int days = (int) ((millisUntilFinished / secondsInMilli) / dayInSeconds);
				int hours = (int) (((millisUntilFinished / secondsInMilli) - (dayInSeconds * days)) / 3600);
				int minutes = (int) (((millisUntilFinished / secondsInMilli) - ((dayInSeconds * days) + (hours * 3600))) / 60);
				// Taking whole seconds modulo 60 gives the same value as subtracting the days,
				// hours and minutes first.
				int second = (int) ((millisUntilFinished / secondsInMilli) % 60);

				String dd, HH, mm, ss;
				// Values under 10 get a leading zero; a count of 100 days or more shows as three
				// digits.
				if (days < 10)
					dd = "0" + days;
				else
					dd = days + "";

				if (hours < 10)
					HH = "0" + hours;
				else
					HH = hours + "";

				if (minutes < 10)
					mm = "0" + minutes;
				else 
					mm = minutes + "";

				if (second < 10)
					ss = "0" + second;
				else
					ss = second + "";
				txt_days.setText(dd);
				txt_hour.setText(HH);
				txt_minutes.setText(mm);
				txt_second.setText(ss);
			}

			public void onFinish() {
				txt_days.setText("00");
				txt_hour.setText("00");
				txt_minutes.setText("00");
				txt_second.setText("00");
			}
		}.start();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions 0 to 9 match the grid order; any other position does nothing. Photos and
		// Videos both open GalleryEventsList and differ only in the "type" extra.
		switch (arg2) {
		case 0:
			Intent i = new Intent(this, RaceEventsActivity.class);
			startActivity(i);
			break;
		case 1:
			i = new Intent(this, LiveTVScreen.class);
			startActivity(i);
			break;
		case 2:
			i = new Intent(this, GalleryEventsList.class);
			i.putExtra("type", "p");
			startActivity(i);
			break;
		case 3:
			i = new Intent(this, GalleryEventsList.class);
			i.putExtra("type", "v");
			startActivity(i);
			break;
		case 4:
			i = new Intent(this, TrainingActivity.class);
			startActivity(i);
			break;
		case 5:
			i = new Intent(this, ExpoInfoActivity.class);
			startActivity(i);
			break;
		case 6:
			i = new Intent(this, RegistrationActivity.class);
			startActivity(i);
			break;
		case 7:
			i = new Intent(this, ResultActivity.class);
			startActivity(i);
			break;
		case 8:
			i = new Intent(this, SocialActivity.class);
			startActivity(i);
			break;
		case 9:
			i = new Intent(this, TDIInfoActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}
	
	/**
	 * getPackageInfo throws when the Facebook app is missing. Because the app-scheme startActivity
	 * is also inside the try, a failure there falls back to the web page as well.
	 */
	void getOpenFacebookIntent() {
		try {
			this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("fb://page/123456789012345")));
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/123456789012345")));
		}
	}

	/**
	 * Opens the Twitter profile, in the Twitter app when it is installed,
	 * otherwise in the browser.
	 */
	void getOpenTwitterIntent() {
		Intent intent = null;
		try {
			// Only this check can trigger the browser fallback; startActivity sits outside the
			// try, so a failure to start the chosen intent is not caught.
			getPackageManager().getPackageInfo("com.twitter.android", 0);
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("twitter://user?user_id=ExampleRide"));
			// The new-task flag is added to the app-scheme intent only.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/ExampleRide"));
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fb:
			getOpenFacebookIntent();
			break;
		case R.id.img_twitter:
			getOpenTwitterIntent();
			break;
		default:
			break;
		}
	}
}
