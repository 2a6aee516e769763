/*
 * Shows a paged list of videos for one event and year, fetched from a server in pages of maxlength
 * rows, plus a slide-out menu for moving to other screens. onCreate reads the event extras, builds
 * the menu and sends the first request. The network helper calls onTaskComplete with the request
 * code it was built with, which routes the first page to handleGallery and later pages to
 * handleGallery_load_more. Those handlers and onScroll share offset, total_count, isMoreLoading
 * and video_list. onScroll asks for the next page only while isMoreLoading is true, and clears it
 * first, so each scroll to the bottom sends at most one request until a response arrives.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.cyclopackage.VideoPackage;
import com.app.json.JSONObjectVideoList;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.util.Logger;
import com.app.util.comman;

import java.util.ArrayList;

import org.json.JSONException;
import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class VideoActivity extends Activity implements AdapterView.OnItemClickListener,
		AsyncTaskCompleteListener<String>, AbsListView.OnScrollListener {

	ListView list;

	AdapterVideoScreen adapter;

	/**
	 * Holds every video row loaded so far; handleGallery replaces it with the first page and
	 * handleGallery_load_more appends later pages to it.
	 */
	ArrayList<VideoPackage> video_list;

	/**
	 * Load-more row, inflated once and attached as a non-selectable footer only while total_count
	 * exceeds offset.
	 */
	View view_footer;

	/**
	 * year and event_id go into each request's query string; all three stay null when the intent
	 * has no extras.
	 */
	String year;

	String event_id;

	String event_name;

	/** Menu **/
	private ListView listMenu;
	private MenuLazyAdapter menuAdapter;
	/**
	 * Both swipe handlers and openCloseMenu check and flip this flag, so the menu is never opened
	 * or closed twice in a row.
	 */
	private boolean open = false;
	private TextView appName;
	private LinearLayout layout;

	// all web request which call all over the class
	final int GET_VIDEO_LIST = 0;

	final int GET_IMAGE_LIST_RELOADING = 1;

	// default offset for calling the data
	int offset = 0;

	// total number of item coming from server
	int total_count;

	// maximum number of items per call
	int maxlength = 8;

	/**
	 * Gate read by onScroll; true only while a footer is shown and no page request is pending.
	 */
	boolean isMoreLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		list = (ListView) findViewById(R.id.list_video);
		view_footer = LayoutInflater.from(this).inflate(R.layout.list_load_more_row, null);

		video_list = new ArrayList<VideoPackage>();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			year = b.getString("year");
			event_id = b.getString("event_id");
			event_name = b.getString("event_name");
		}

		/** Menu **/
		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);
		// Falls back to the default menu when the shared menu array is still empty.
		menuAdapter = new MenuLazyAdapter(
				this,
				MenuEventController.menuArray.size() == 0 ? MenuEventController
						.getMenuDefault(this) : MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);

		reLoading();

		layout.setOnTouchListener(new OnSwipeTouchListener() {

			@Override
			public void onSwipeRight() {
				if (open == false) {
					open = true;
					MenuEventController.open(VideoActivity.this, layout,
							appName);
					MenuEventController.closeKeyboard(VideoActivity.this,
							getCurrentFocus());
				}
			}

			@Override
			public void onSwipeLeft() {
				if (open == true) {
					open = false;
					MenuEventController.close(VideoActivity.this, layout,
							appName);
					MenuEventController.closeKeyboard(VideoActivity.this,
							getCurrentFocus());
				}
			}
		});

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Logger.errorLog("possiyion " + position);
				Intent intent = null;
				// Positions 0 to 9 map to screens; any other position leaves intent null when
				// startActivity is reached.
				switch (position) {
				case 0:
					intent = new Intent(VideoActivity.this,
							RaceEventsActivity.class);
					break;

				case 1:
					intent = new Intent(VideoActivity.this,
							LiveTVScreen.class);
					break;

				case 2:
					intent = new Intent(VideoActivity.this,
							GalleryEventsList.class);
					intent.putExtra("type", "p");
					break;

				case 3:
					intent = new Intent(VideoActivity.this,
							GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;

				case 4:
					intent = new Intent(VideoActivity.this,
							TrainingActivity.class);
					break;

				case 5:
					intent = new Intent(VideoActivity.this,
							ExpoInfoActivity.class);
					break;
				case 6:
					intent = new Intent(VideoActivity.this,
							RegistrationActivity.class);
					break;

				case 7:
					intent = new Intent(VideoActivity.this,
							ResultActivity.class);
					break;

				case 8:
					intent = new Intent(VideoActivity.this,
							SocialActivity.class);
					break;

				case 9:
					intent = new Intent(VideoActivity.this,
							TDIInfoActivity.class);
					break;
				}

				open = false;
				MenuEventController.close(VideoActivity.this, layout, appName);
				MenuEventController.closeKeyboard(VideoActivity.this, view);
				startActivity(intent);
				// Finishing means the menu replaces this screen rather than stacking on top of it.
				VideoActivity.this.finish();
			}
		});
	}

	private void reLoading() {
		GetDataFromServer getDataFromServer = new GetDataFromServer(this,
				GET_VIDEO_LIST);

		// The query carries s_index=offset and len=maxlength; only spaces are escaped, as %20.
		String request = ("http://cycling-events.example/api/video.php?s_index="
				+ offset + "&len=" + maxlength + "&year=" + year + "&id="
				+ event_id).replace(" ", "%20");

		getDataFromServer.getJsonFromServer(this, request, null, true);
	}

	/** Menu Function **/
	public void openCloseMenu(View view) {
		if (open == false) {
			open = true;
			MenuEventController.open(this, layout, appName);
			MenuEventController.closeKeyboard(this, view);
		} else {
			open = false;
			MenuEventController.close(this, layout, appName);
			MenuEventController.closeKeyboard(this, view);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(VideoActivity.this, VideoDetailsActivity.class);
		// position indexes video_list directly; the footer is added as not selectable, so it
		// raises no clicks.
		i.putExtra("url", video_list.get(position).gettdi_video_embed_code());
		i.putExtra("img_url", video_list.get(position).gettdi_video_image());
		i.putExtra("id", video_list.get(position).gettdi_video_id());
		i.putExtra("like", video_list.get(position).gettdi_video_like());
		startActivity(i);

	}

	@Override
	public void onTaskComplete(String result, int count) {

		// A result of "-1" shows a toast, but the switch below still hands the same result to the
		// handler.
		if (result.equalsIgnoreCase("-1")) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(VideoActivity.this, "Info",
							Toast.LENGTH_SHORT).show();

				}
			});

		}

		// count is the request code, not a row count.
		switch (count) {
		case GET_VIDEO_LIST:
			handleGallery(result);
			break;
		case GET_IMAGE_LIST_RELOADING:
			handleGallery_load_more(result);
			break;

		default:
			break;
		}

	}

	/**
	 * Called before each later page is parsed, so the footer is added again only if rows still
	 * remain after that page.
	 */
	private void removeFooter() {
		try {
			int fvcount = list.getFooterViewsCount();
			for (int f = 0; f < fvcount; f++) {
				Logger.errorLog("f " + f);
				list.removeFooterView(view_footer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleGallery_load_more(String result) {

		removeFooter();

		JSONObjectVideoList object_list_temp = null;

		try {
			object_list_temp = new JSONObjectVideoList(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.errorLog("size " + video_list.size());

		if (object_list_temp != null) {

			ArrayList<VideoPackage> gallery_list_temp = object_list_temp
					.readCategoryList();

			video_list.addAll(gallery_list_temp);
			// total_count is read again from every page, so a changed server total takes effect on
			// the next scroll.
			total_count = Integer.parseInt(object_list_temp.getTotal_count());
			// Grows by the rows actually returned, which may be fewer than maxlength on the last
			// page.
			offset = offset + gallery_list_temp.size();

			if (total_count > offset) {
				list.addFooterView(view_footer, null, false);
				isMoreLoading = true;

			} else {
				isMoreLoading = false;
			}

			// Only the existing adapter is refreshed here; the list keeps its scroll position.
			adapter.notifyDataSetChanged();

			list.setOnItemClickListener(this);

		} else {
			isMoreLoading = false;
		}
	}

	private void handleGallery(String result) {

		JSONObjectVideoList object_list = null;

		try {
			object_list = new JSONObjectVideoList(result);
			video_list = object_list.readCategoryList();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.errorLog("size " + video_list.size());

		// An empty first page counts as no records.
		if (video_list != null && video_list.size() > 0) {

			total_count = Integer.parseInt(object_list.getTotal_count());
			offset = video_list.size();

			if (total_count > offset) {
				list.addFooterView(view_footer, null, false);
				isMoreLoading = true;
				// The scroll listener is set only when more pages exist, so a single-page list
				// never triggers onScroll loading.
				list.setOnScrollListener(this);

			} else {
				isMoreLoading = false;
				list.setOnScrollListener(null);
			}

			adapter = new AdapterVideoScreen(this, video_list);
			list.setAdapter(adapter);

			Logger.errorLog("list " + list);
			Logger.errorLog("adapter " + adapter);

			list.setOnItemClickListener(this);

		} else {
			try {
				// Clears the list's child views before the no-records alert is shown.
				list.removeAllViewsInLayout();
			} catch (Exception e) {
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					comman.showAlertDialog(VideoActivity.this, "Info",
							"No records found.", true);
				}
			});

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Take the last visible item you are viewing
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if ((lastInScreen == totalItemCount)) {
			if (isMoreLoading) {

				// Cleared before sending so later scroll callbacks during the fetch send no
				// duplicate request; handleGallery_load_more sets it true again only if more rows
				// remain.
				isMoreLoading = false;
				Logger.logger("load more yes");

				GetDataFromServer getDataFromServer = new GetDataFromServer(
						this, GET_IMAGE_LIST_RELOADING);

				String request = ("http://cycling-events.example/api/video.php?s_index="
						+ offset + "&len=" + maxlength + "&year="
						+ year + "&id=" + event_id).replace(" ", "%20");

				getDataFromServer.getJsonFromServer(this, request, null,
						false);

			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
