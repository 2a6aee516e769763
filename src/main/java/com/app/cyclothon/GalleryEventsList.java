/*
 * Shows a list of events for one year, of either photos or videos, fetched from a server. From it
 * the user can switch the year, open an event, or use a sliding menu to reach other screens.
 * onCreate wires the views, builds the menu adapter and calls reLoading, which sends a request;
 * the reply comes back through onTaskComplete to handleGallery, which parses it into gallery_list
 * and attaches a new AdapterEventListScreen. The fields year and type feed both the request URL
 * and the extras passed on from each event button. The open flag keeps the menu state in step
 * across swipes, openCloseMenu and menu item taps.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.cyclopackage.EventsListPackage;
import com.app.json.JSONObjectEventsList;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.util.Logger;
import com.app.util.comman;

import java.util.ArrayList;

import org.json.JSONException;
import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class GalleryEventsList extends Activity implements
		AsyncTaskCompleteListener<String>, View.OnClickListener {
	private TextView appName, txt_delhi, txt_mumbai, txt_jaipur, txt_2013;
	ListView list;
	private ListView listMenu;
	/**
	 * AdapterEventListScreen reads this field on every call rather than holding its own copy, so
	 * the list shown is whichever list is assigned here when the ListView next asks for rows.
	 */
	ArrayList<EventsListPackage> gallery_list;
	AdapterEventListScreen adapter;
	String result;
	/**
	 * True while the side menu is slid open; checked so that a repeated swipe in the same
	 * direction does nothing.
	 */
	private boolean open = false;
	private MenuLazyAdapter menuAdapter;
	/**
	 * Request id handed to GetDataFromServer and matched against the count argument in
	 * onTaskComplete to route the reply.
	 */
	final int GET_IMAGE_LIST = 0;
	/**
	 * Starting values for the first request: year "2010", which is the year txt_delhi selects, and
	 * type "p" for photos. Any type other than "p" makes event buttons open VideoActivity.
	 */
	String year="2010",type="p";
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_list);
		list = (ListView) findViewById(R.id.list_video);
		gallery_list = new ArrayList<EventsListPackage>();
		txt_delhi = (TextView) findViewById(R.id.txt_delhi);
		txt_mumbai = (TextView) findViewById(R.id.txt_mumbai);
		txt_jaipur = (TextView) findViewById(R.id.txt_jaipur);
		txt_2013 = (TextView) findViewById(R.id.txt_2013);

		// When extras exist, the "type" extra replaces the "p" default, which is how the Photos
		// and Videos entries reuse this one screen.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			type = b.getString("type");
		}
		
		txt_delhi.setOnClickListener(this);
		txt_mumbai.setOnClickListener(this);
		txt_jaipur.setOnClickListener(this);
		txt_2013.setOnClickListener(this);

		
		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);

		// Uses the shared MenuEventController.menuArray when it already has entries and falls back
		// to the default menu when it is empty.
		menuAdapter = new MenuLazyAdapter(
				GalleryEventsList.this,
				MenuEventController.menuArray.size() == 0 ? MenuEventController
						.getMenuDefault(GalleryEventsList.this)
						: MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);
		reLoading();
		// =========== On swipe right the menu will open ===========
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				if (!open) {
					open = true;
					MenuEventController.open(GalleryEventsList.this, layout,
							appName);
					MenuEventController.closeKeyboard(GalleryEventsList.this,
							getCurrentFocus());
				}
			}

			@Override
			public void onSwipeLeft() {
				if (open) {
					open = false;
					MenuEventController.close(GalleryEventsList.this, layout,
							appName);
					MenuEventController.closeKeyboard(GalleryEventsList.this,
							getCurrentFocus());
				}
			}
		});

		// ========= for menu item click listeners =========
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Logger.errorLog("possiyion " + position);

				Intent intent = null;
				// Positions follow the menu order; Photos and Videos restart this same activity
				// with type "p" or "v".
				switch (position) {
				case 0:// Events
					intent = new Intent(GalleryEventsList.this,
							RaceEventsActivity.class);
					break;
				case 1:// Live TV
					intent = new Intent(GalleryEventsList.this,
							LiveTVScreen.class);
					break;
				case 2:// Photos
					intent = new Intent(GalleryEventsList.this,
							GalleryEventsList.class);
					intent.putExtra("type", "p");
					break;
				case 3:// Videos
					intent = new Intent(GalleryEventsList.this,
							GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;
				case 4:// Trainning Schedule
					intent = new Intent(GalleryEventsList.this,
							TrainingActivity.class);
					break;
				case 5:// Expo
					intent = new Intent(GalleryEventsList.this,
							ExpoInfoActivity.class);
					break;
				case 6:// Registration
					intent = new Intent(GalleryEventsList.this,
							RegistrationActivity.class);
					break;
				case 7:// Result
					intent = new Intent(GalleryEventsList.this,
							ResultActivity.class);
					break;
				case 8:// Social
					intent = new Intent(GalleryEventsList.this,
							SocialActivity.class);
					break;
				case 9:// TDI
					intent = new Intent(GalleryEventsList.this,
							TDIInfoActivity.class);
					break;
				}

				// The flag is reset and the menu slid shut before the next screen starts, and
				// finish then removes this screen from the back stack.
				open = false;
				MenuEventController.close(GalleryEventsList.this, layout,
						appName);
				MenuEventController.closeKeyboard(GalleryEventsList.this, view);
				startActivity(intent);
				finish();

			}
		});

	}

	/**
	 * Toggles the menu from a view tap, keeping the open flag in step with what the swipe listener
	 * expects.
	 */
	public void openCloseMenu(View view) {
		if (!open) {
			open = true;
			MenuEventController.open(GalleryEventsList.this,
					layout, appName);
			MenuEventController.closeKeyboard(GalleryEventsList.this, view);
		} else {
			open = false;
			MenuEventController.close(GalleryEventsList.this, layout,
					appName);
			MenuEventController.closeKeyboard(GalleryEventsList.this, view);
		}
	}

	private void reLoading() {
		GetDataFromServer getDataFromServer = new GetDataFromServer(this,
				GET_IMAGE_LIST);
		// Builds the query from the current year and type, for example year=2012&type=v after a
		// txt_jaipur tap on the video screen.
		String url = "http://tourevents.example/api/event.php" + "?year=" + year + "&type=" + type;
		// Encodes spaces so a value containing them still forms a valid URL.
		url = url.replace(" ", "%20");
		getDataFromServer.getJsonFromServer(this, url, null, true);
	}

	@Override
	public void onTaskComplete(String result, int count) {

		// A result of "-1" shows a short toast, but the result still goes on to the switch below
		// and through handleGallery.
		if ((result.equalsIgnoreCase("-1"))) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(GalleryEventsList.this, "Info",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		// Only replies tagged GET_IMAGE_LIST are handled; any other count is ignored.
		switch (count) {
		case GET_IMAGE_LIST:
			handleGallery(result);
			break;
		}
	}

	private void handleGallery(String result) {

		try {
			this.result = result;
			JSONObjectEventsList object_list = new JSONObjectEventsList(result);
			gallery_list = object_list.readEventsList();
		} catch (JSONException e) {
			e.printStackTrace();
			gallery_list = new ArrayList<EventsListPackage>();
		}

		Logger.errorLog("size " + gallery_list.size());

		// A non-empty list gets a fresh adapter each time, which also clears rows from the year
		// shown before.
		if (gallery_list != null && gallery_list.size() > 0) {
			adapter = new AdapterEventListScreen(this);
			list.setAdapter(adapter);

		} else {
			// An empty adapter is set here too, so the previous year's rows do not stay on screen
			// under the alert.
			try {
				gallery_list = new ArrayList<EventsListPackage>();
				adapter = new AdapterEventListScreen(this);
				list.setAdapter(adapter);
			} catch (Exception e) {
			}

			// The alert is posted through runOnUiThread, so it is shown on the UI thread.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					comman.showAlertDialog(GalleryEventsList.this, "Info",
							"No records found.", false);
				}
			});

		}

	}

	@Override
	public void onClick(View v) {

		// Each label sets its year, draws itself yellow and the other three white, then refetches:
		// txt_delhi gives 2010, txt_mumbai 2011, txt_jaipur 2012 and txt_2013 gives 2013.
		switch (v.getId()) {

		case R.id.txt_mumbai:
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.yellow));
			txt_2013.setTextColor(getResources().getColor(R.color.white));

			year = "2011";
			reLoading();
			break;

		case R.id.txt_jaipur:
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.yellow));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			txt_2013.setTextColor(getResources().getColor(R.color.white));
			year = "2012";
			reLoading();
			break;

		case R.id.txt_delhi:
			txt_delhi.setTextColor(getResources().getColor(R.color.yellow));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			txt_2013.setTextColor(getResources().getColor(R.color.white));
			year = "2010";
			reLoading();
			break;

		case R.id.txt_2013:
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			txt_2013.setTextColor(getResources().getColor(R.color.yellow));
			year = "2013";
			reLoading();
			break;

		}
	}

	/**
	 * Adapter over the outer gallery_list; each row is a single button labelled with the event
	 * name.
	 */
	public class AdapterEventListScreen extends BaseAdapter {

		private LayoutInflater inflater;

		public AdapterEventListScreen(Activity context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return gallery_list.size();
		}

		public Object getItem(int i) {
			return gallery_list.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		/**
		 * Reuses convertView when one is given, so a row's holder and click listener are created
		 * only once per inflated view.
		 */
		public View getView(int i, View convertView, ViewGroup viewGroup) {

			viewHolder holder = null;
			if (convertView == null) {

				holder = new viewHolder();

				convertView = inflater
						.inflate(R.layout.list_item_gallery_event, null);

				holder.btn_logo = (Button) convertView
						.findViewById(R.id.btn_events);

				// The listener is bound once per inflated view, so it reads the row position from
				// the button tag at click time rather than capturing i.
				holder.btn_logo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is the Integer set in getView, so after a view is recycled the
						// click opens the event now shown in that row.
						int pos = Integer.parseInt(v.getTag().toString());
						if (type.equals("p")) {
							Intent i = new Intent(GalleryEventsList.this,ImageActivity.class);
							i.putExtra("year", year);
							i.putExtra("event_id", gallery_list.get(pos).getTdi_event_id());
							i.putExtra("event_name", gallery_list.get(pos).getTdi_event_name());
							startActivity(i);
						}else {
							Intent i = new Intent(GalleryEventsList.this, VideoActivity.class);
							i.putExtra("year", year);
							i.putExtra("event_id", gallery_list.get(pos).getTdi_event_id());
							i.putExtra("event_name", gallery_list.get(pos).getTdi_event_name());
							startActivity(i);
						}
						
						
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			// Must run on every call, including on recycled views, so the tag always matches the
			// row being drawn.
			holder.btn_logo.setTag(i);
			EventsListPackage item = gallery_list.get(i);
			holder.btn_logo.setText(item.getTdi_event_name());
			return convertView;
		}

		class viewHolder {

			Button btn_logo;
		}
	}

}
