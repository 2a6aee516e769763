/*
 * Shows a paged list of an event's photos loaded from a server, alongside a slide-in menu that
 * jumps to other screens. onCreate reads the year and event extras, builds the menu and calls
 * reLoading for the first page. onTaskComplete routes each response by its request code:
 * handleGallery builds the list from the first page, and handleGallery_load_more appends later
 * pages. offset counts the rows loaded so far, and isMoreLoading lets onScroll send only one page
 * request at a time while a footer row signals that more remain. Tapping a photo opens its detail
 * screen.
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

import com.app.cyclopackage.GalleryPackage;
import com.app.json.JSONObjectPhotoList;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.util.Logger;
import com.app.util.comman;

import java.util.ArrayList;

import org.json.JSONException;
import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class ImageActivity extends Activity implements AdapterView.OnItemClickListener,
		AsyncTaskCompleteListener<String>, AbsListView.OnScrollListener {

	ListView list;
	AdapterImageScreen adapter;
	/**
	 * Static list shared by the handlers. handleGallery replaces it, handleGallery_load_more
	 * appends to it, and onItemClick reads it by list position.
	 */
	static ArrayList<GalleryPackage> gallery_list;

	View view_footer;
	/**
	 * Row total reported by the server. It is compared with offset to decide whether another page
	 * exists.
	 */
	int total_count;
	/**
	 * True only while more rows remain and no page request is pending. onScroll clears it before
	 * it sends a request.
	 */
	boolean isMoreLoading;

	// menu
	private LinearLayout layout;
	private ListView listMenu;
	private TextView appName;
	private MenuLazyAdapter menuAdapter;
	/**
	 * Whether the slide menu is shown. The swipe handlers, openCloseMenu and menu item clicks all
	 * update it, so open and close calls stay paired.
	 */
	private boolean open = false;
	String year, event_id, event_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		list = (ListView) findViewById(R.id.list_video);
		view_footer = LayoutInflater.from(this).inflate(
				R.layout.list_load_more_row, null);
		gallery_list = new ArrayList<GalleryPackage>();

		// Without extras, year and event_id stay null, and string concatenation writes them into
		// the request as "null".
		Bundle b = getIntent().getExtras();
		if (b != null) {
			year = b.getString("year");
			event_id = b.getString("event_id");
			event_name = b.getString("event_name");
		}

		// Begin Menu
		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);
		// creating menu
		menuAdapter = new MenuLazyAdapter(
				this,
				MenuEventController.menuArray.size() == 0 ? MenuEventController
						.getMenuDefault(this)
						: MenuEventController.menuArray);
		// The adapter above uses MenuEventController.menuArray when it has entries and falls back
		// to getMenuDefault otherwise.
		listMenu.setAdapter(menuAdapter);

		// The first page request is sent here. Its response comes back to onTaskComplete with
		// count GET_IMAGE_LIST.
		reLoading();

		// Menu Events
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			// Opens only when closed, so repeated right swipes do not run the open animation
			// again.
			public void onSwipeRight() {
				if (!open)// for slide open and close...
				{
					open = true;
					MenuEventController.open(ImageActivity.this, layout,
							appName);
					MenuEventController.closeKeyboard(ImageActivity.this,
							getCurrentFocus());
				}
			}

			public void onSwipeLeft() {
				if (open) {
					open = false;
					MenuEventController.close(ImageActivity.this, layout,
							appName);
					MenuEventController.closeKeyboard(ImageActivity.this,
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

				// Each menu position maps to one screen. Positions 2 and 3 both open
				// GalleryEventsList and differ only in the "type" extra.
				switch (position) {
				case 0:
					intent = new Intent(ImageActivity.this,
							RaceEventsActivity.class);
					break;
				
				case 1:
					intent = new Intent(ImageActivity.this, LiveTVScreen.class);
					break;
				
				case 2:
					intent = new Intent(ImageActivity.this,
							GalleryEventsList.class);

					intent.putExtra("type", "p");
					break;
				
				case 3:
					intent = new Intent(ImageActivity.this,
							GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;
				
				

				case 4:
					intent = new Intent(ImageActivity.this,
							TrainingActivity.class);

					break;
				case 5:
					intent = new Intent(ImageActivity.this,
							ExpoInfoActivity.class);

					break;

				case 6:
					intent = new Intent(ImageActivity.this,
							RegistrationActivity.class);
					break;
				case 7:

					intent = new Intent(ImageActivity.this,
							ResultActivity.class);

					break;
				case 8:
					intent = new Intent(ImageActivity.this,
							SocialActivity.class);

					break;
				case 9:
					intent = new Intent(ImageActivity.this,
							TDIInfoActivity.class);

					break;

				}
				// The menu is closed and the flag reset before launching. This activity then
				// finishes, so it is not left on the back stack.
				open = false;
				MenuEventController.close(ImageActivity.this, layout, appName);
				MenuEventController.closeKeyboard(ImageActivity.this, view);
				ImageActivity.this.startActivity(intent);
				ImageActivity.this.finish();
			}
		});

	}

	/**
	 * Toggles the menu with the same flag and controller calls as the swipe handlers.
	 */
	public void openCloseMenu(View view) {
		if (!open)// for slide open and close...
		{
			open = true;
			MenuEventController.open(ImageActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ImageActivity.this, view);
		} else {
			open = false;
			MenuEventController.close(ImageActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ImageActivity.this, view);
		}
	}

	/**
	 * Request codes given to GetDataFromServer. They come back as the count argument of
	 * onTaskComplete and select the handler.
	 */
	final int GET_IMAGE_LIST = 0, GET_IMAGE_LIST_RELOADING = 1;
	/**
	 * offset is the start index of the next page and maxlength the page size. After a first page
	 * of 8 rows, the next request asks for s_index=8&len=8.
	 */
	int offset = 0, maxlength = 8;

	private void reLoading() {

		GetDataFromServer getDataFromServer = new GetDataFromServer(this,
				GET_IMAGE_LIST);
		// Spaces in year or event_id are encoded as %20 so the query string stays valid.
		String request = ("http://events-app.example/api/photo.php?s_index="
				+ offset + "&len=" + maxlength + "&year=" + year + "&id="
				+ event_id).replace(" ", "%20");
		getDataFromServer.getJsonFromServer(
				ImageActivity.this, request, null, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Passes the tapped row's id, image url, like count and position. The footer is added as
		// not selectable, so positions index gallery_list directly.
		Intent i = new Intent(ImageActivity.this, GalleryDetailsActivity.class);
		Logger.logger("id", gallery_list.get(position).gettdi_photos_id());
		i.putExtra("id", gallery_list.get(position).gettdi_photos_id());
		i.putExtra("url", gallery_list.get(position).gettdi_photos_image());
		i.putExtra("like", gallery_list.get(position).gettdi_photos_like());

		i.putExtra("current_index", position);
		startActivity(i);
	}

	@Override
	public void onTaskComplete(String result, int count) {

		// A "-1" result shows a short toast on the UI thread but still falls through to the
		// handler switch.
		if (result.equalsIgnoreCase("-1")) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(ImageActivity.this, "Info",
							Toast.LENGTH_SHORT).show();

				}
			});
		}

		switch (count) {
		case GET_IMAGE_LIST:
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
	 * Removes view_footer once per footer counted, the only footer this class adds. Exceptions are
	 * printed and swallowed.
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

	String result;

	/**
	 * Removes the footer first, so it is re-added after the new last row only if rows remain. A
	 * parse failure leaves isMoreLoading false, which stops further page requests.
	 */
	private void handleGallery_load_more(String result) {
		removeFooter();
		JSONObjectPhotoList object_list_temp = null;
		try {
			this.result = result;
			object_list_temp = new JSONObjectPhotoList(result);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.errorLog("size " + gallery_list.size());

		if (object_list_temp != null) {

			ArrayList<GalleryPackage> gallery_list_temp = object_list_temp
					.readCategoryList();
			gallery_list.addAll(gallery_list_temp);
			total_count = Integer.parseInt(object_list_temp.getTotal_count());
			// offset advances by the page size. With total 20, offset 16 and a page of 4, offset
			// becomes 20, which is not below the total, so no footer is added and loading stops.
			offset += gallery_list_temp.size();

			if (total_count > offset) {
				list.addFooterView(view_footer, null, false);
				isMoreLoading = true;

			} else {
				isMoreLoading = false;
			}

			adapter.notifyDataSetChanged();
			list.setOnItemClickListener(this);
		} else {
			isMoreLoading = false;
		}
	}

	/**
	 * Builds the list from the first page. If parsing yields no rows, a "No records found." dialog
	 * is posted to the UI thread instead.
	 */
	private void handleGallery(String result) {

		JSONObjectPhotoList object_list = null;
		try {
			this.result = result;
			object_list = new JSONObjectPhotoList(result);
			gallery_list = object_list.readCategoryList();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.errorLog("size " + gallery_list.size());

		if (gallery_list != null && gallery_list.size() > 0) {

			total_count = Integer.parseInt(object_list.getTotal_count());
			// With total 20 and 8 rows, offset is 8 and 20 > 8, so the footer and scroll listener
			// are installed. The scroll listener is set only when another page exists.
			offset = gallery_list.size();

			if (total_count > offset) {
				list.addFooterView(view_footer, null, false);
				isMoreLoading = true;
				list.setOnScrollListener(this);
			} else {
				isMoreLoading = false;
				list.setOnScrollListener(null);
			}
			// The adapter is created only here, so handleGallery_load_more relies on a first page
			// having succeeded before it calls notifyDataSetChanged.
			adapter = new AdapterImageScreen(this, gallery_list);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
		} else {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					comman.showAlertDialog(ImageActivity.this, "Info",
							"No records found.", true);
				}
			});
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Fires when the last row, including the footer, is on screen. With firstVisibleItem 4,
		// visibleItemCount 5 and 9 items (8 rows plus footer), 4 + 5 = 9 triggers a load.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if ((lastInScreen == totalItemCount) && (isMoreLoading)) {
			// Cleared before the request so later scroll callbacks cannot send duplicates.
			// handleGallery_load_more sets it again when rows remain.
			isMoreLoading = false;
			Logger.logger("load more yes");
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					GET_IMAGE_LIST_RELOADING);
			String request = ("http://events-app.example/api/photo.php?s_index="
					+ offset + "&len=" + maxlength + "&year=" + year + "&id="
					+ event_id).replace(" ", "%20");
			getDataFromServer.getJsonFromServer(
					ImageActivity.this, request, null, false);
		}

	}

	/**
	 * Loading is driven by onScroll alone, so scroll state changes need no action.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
