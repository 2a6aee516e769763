/*
 * Shows a paged list of comments for one image or video named by intent extras, lets the user post
 * a new comment, and hosts a side menu opened by swipe or click. Every backend request goes
 * through GetDataFromServer with a request code, and onTaskComplete uses that code to route the
 * reply: handleGallery builds the list from the first page, handleGallery_load_more appends pages,
 * and the add-comment branch resets offset and reloads. offset, total_count and isMoreLoading are
 * shared by these handlers and onScroll, and together decide when the footer shows and when the
 * next page is requested. The open flag is shared by the swipe handlers, openCloseMenu and the
 * menu item listener.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.cyclopackage.ReviewPackage;
import com.app.json.JSONObjectReview;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.util.Logger;
import com.app.util.comman;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class ViewComments extends Activity implements AdapterView.OnItemClickListener,
		AsyncTaskCompleteListener<String>, AbsListView.OnScrollListener {
	/**
	 * Created only in handleGallery when the first page has rows; handleGallery_load_more then
	 * calls notifyDataSetChanged on it.
	 */
	AdapterViewReview adapter;
	/**
	 * True only after a handler found more comments on the server than offset; onScroll clears it
	 * before sending the next page request.
	 */
	boolean isMoreLoading;
	View view_footer;
	ArrayList<ReviewPackage> review_list;
	String result;
	/**
	 * Both come from the intent extras and are encoded into every request URL; type "1" selects
	 * the image wording, any other value the video wording.
	 */
	String id, type;
	int total_count;
	TextView txt_like_count;
	ListView list;

	// Menu
	private ListView listMenu;
	@SuppressWarnings("static-access")
	private MenuLazyAdapter menuAdapter;
	private TextView appName;
	private LinearLayout layout;
	private boolean open = false;

	// Request codes passed to GetDataFromServer and returned in onTaskComplete
	final int GET_COMMENT_LIST = 0, GET_COMMENT_LIST_RELOADING = 1, GET_ADD_COMMENT = 2;
	/**
	 * offset is the count of comments held so far, sent as s_index; maxlength is the page size,
	 * sent as len. With total 12 and a first page of 5, offset becomes 5 and the next request asks
	 * for s_index=5&len=5.
	 */
	int offset=0,maxlength=5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// Get extra from intent
		Bundle b = getIntent().getExtras();
		// Used only when the intent carries no extras bundle.
		String like = "0";
		if (b != null) {
			id = b.getString("id");
			type = b.getString("type");
			like = b.getString("like");
		}
		Logger.logger("id in view commet", id);
		txt_like_count = (TextView) findViewById(R.id.txt_like_count);
		// The constant is on the left, so a null type falls through to the video text instead of
		// throwing.
		if ("1".equals(type))
			txt_like_count.setText(like + " people like this image");
		else
			txt_like_count.setText(like + " people like this video");

		list = (ListView) findViewById(R.id.list_video);

		findViewById(R.id.btn_add_comment).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View promptView = LayoutInflater.from(ViewComments.this).inflate(R.layout.promts,
						null);
				// alert dailog with name and comment
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewComments.this);
				alertDialogBuilder.setView(promptView);

				// setup a dialog window
				final EditText input_name = (EditText) promptView.findViewById(R.id.edt_user_name);
				final EditText input_comment = (EditText) promptView
						.findViewById(R.id.edt_user_comment);

				alertDialogBuilder.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								 String user_name = input_name.getText().toString();
								 String user_comment = input_comment.getText().toString();
								 // An empty name or comment shows an info alert and sends nothing.
								 if(user_name.equals("") || user_comment.equals("")){
									 comman.showAlertDialog(ViewComments.this, "Info", "All fields are mandatory.", false);
								 }else{
									 // call api
									 GetDataFromServer getDataFromServer  = new GetDataFromServer(ViewComments.this, GET_ADD_COMMENT);
									 // The user fields are passed through Uri.encode, but the
									 // datetime is appended raw, so the replace below is what
									 // turns its spaces into %20.
									 String request = "http://app-backend.example/api/insertcomment.php?type=" + Uri.encode(type)
												+ "&user=" + Uri.encode(user_name)
												+ "&id=" + Uri.encode(ViewComments.this.id)
												+ "&comment=" + Uri.encode(user_comment)
												+ "&datetime=" + comman.getCurrentDateTime();
										request = request.replace(" ", "%20");
										// The reply reaches onTaskComplete with GET_ADD_COMMENT.
										getDataFromServer.getJsonFromServer(ViewComments.this, request, null, true);
								 }
							}
						})

						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// cancel the dialog
								dialog.cancel();
							}
						});

				// create an alert dialog
				AlertDialog alertD = alertDialogBuilder.create();

				alertD.show();
			}
		});

		// One footer instance is reused, so removeFooter can remove the same view that was added.
		view_footer = LayoutInflater.from(this).inflate(R.layout.list_load_more_row, null);

		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);
		// Falls back to the default menu when the shared menuArray is still empty.
		menuAdapter = new MenuLazyAdapter(
				ViewComments.this,
				MenuEventController.menuArray.size() == 0 ? MenuEventController
						.getMenuDefault(ViewComments.this) : MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);
		// The first page request runs after the views are bound, because its reply fills list.
		reLoading();

		layout.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				// The open check keeps repeated right swipes from reopening a menu that is already
				// open.
				if (!open) {
					open = true;
					MenuEventController.open(com.app.cyclothon.ViewComments.this, layout, appName);
					MenuEventController.closeKeyboard(com.app.cyclothon.ViewComments.this,
							getCurrentFocus());
				}
			}

			@Override
			public void onSwipeLeft() {
				if (open) {
					open = false;
					MenuEventController.close(com.app.cyclothon.ViewComments.this, layout, appName);
					MenuEventController.closeKeyboard(com.app.cyclothon.ViewComments.this,
							getCurrentFocus());
				}
			}
		});

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger.errorLog("possiyion "+position);
				Intent intent=null;
				// Positions 0 to 9 map to menu screens, and positions 2 and 3 open the same
				// gallery list with type "p" or "v". Any other position leaves intent null.
				switch (position) {
				case 0:
					intent = new Intent(ViewComments.this,RaceEventsActivity.class);
					break;
				case 1:
					intent = new Intent(ViewComments.this,LiveTVScreen.class);
					break;
				case 2:
					intent = new Intent(ViewComments.this,GalleryEventsList.class);
					intent.putExtra("type","p");
					break;
				case 3:
					intent = new Intent(ViewComments.this,GalleryEventsList.class);
					intent.putExtra("type","v");
					break;
				case 4:
					intent = new Intent(ViewComments.this,TrainingActivity.class);
					break;
				case 5:
					intent = new Intent(ViewComments.this,ExpoInfoActivity.class);
					break;
				case 6:
					intent = new Intent(ViewComments.this,RegistrationActivity.class);
					break;
				case 7:
					intent = new Intent(ViewComments.this,ResultActivity.class);
					break;
				case 8:
					intent = new Intent(ViewComments.this,SocialActivity.class);
					break;
				case 9:
					intent = new Intent(ViewComments.this,TDIInfoActivity.class);
					break;
				default:
					break;
				}
				// The menu is closed and this activity is finished, so the chosen screen replaces
				// it.
				open = false;
				MenuEventController.close(ViewComments.this, layout, appName);
				MenuEventController.closeKeyboard(ViewComments.this, view);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Toggles the menu from a view click and flips open the same way the swipe handlers do.
	 */
	public void openCloseMenu(View view) {
		if (!open) {
			open = true;
			MenuEventController.open(ViewComments.this, layout, appName);
			MenuEventController.closeKeyboard(ViewComments.this, view);
		} else {
			open = false;
			MenuEventController.close(ViewComments.this, layout, appName);
			MenuEventController.closeKeyboard(ViewComments.this, view);
		}
	}

	/**
	 * Requests a page starting at the current offset with code GET_COMMENT_LIST, so the reply
	 * replaces the whole list. It runs at startup with offset 0 and again after a successful post
	 * resets offset.
	 */
	private void reLoading() {
		GetDataFromServer getDataFromServer = new GetDataFromServer(this, GET_COMMENT_LIST);

		String request = "http://app-backend.example/api/comment.php?s_index=" + offset
				+ "&len=" + maxlength + "&type=" + Uri.encode(type) + "&id=" + Uri.encode(id);

		request = request.replace(" ", "%20");

		// Passes true here, where the load-more request in onScroll passes false.
		getDataFromServer.getJsonFromServer(this, request, null, true);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onTaskComplete(String result, int count) {
		// A "-1" reply only shows a short toast; the switch below still runs with the same result.
		if (result.equalsIgnoreCase("-1")) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(ViewComments.this, "Info", Toast.LENGTH_SHORT).show();

				}
			});
		}
		switch (count) {
		case GET_COMMENT_LIST:
			handleGallery(result);
			break;
		case GET_COMMENT_LIST_RELOADING:
			handleGallery_load_more(result);
			break;
		case GET_ADD_COMMENT:
			boolean isSuccess = false;
			try {
				// If Success is missing or the reply is not JSON, isSuccess stays false and the
				// failure toast is shown.
				isSuccess = new JSONObject(result).getBoolean("Success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(isSuccess){
				// offset is reset so the reload fetches from the first comment and handleGallery
				// rebuilds the list, including the new comment.
				offset = 0;
				reLoading();
				Toast.makeText(ViewComments.this, "Comment uploaded successfully", Toast.LENGTH_SHORT).show();	
			}else{
				Toast.makeText(ViewComments.this, "Unable to upload comment", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Removes view_footer once for each footer the list reports and ignores any exception, so a
	 * list with no footer is left unchanged.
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
		// The footer is removed first and added back only if more comments remain, so it never
		// appears twice.
		removeFooter();
		JSONObjectReview object_list_temp = null;
		try {
			this.result = result;
			object_list_temp = new JSONObjectReview(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.errorLog("size " + review_list.size());
		// A reply that cannot be parsed stops further paging but keeps the rows already shown.
		if (object_list_temp == null) {
			isMoreLoading = false;

		} else {

			ArrayList<ReviewPackage> gallery_list_temp = object_list_temp.readCategoryList();
			review_list.addAll(gallery_list_temp);
			// offset grows by the page size. Continuing the example of 12 total, a page of 5 moves
			// offset from 5 to 10 and the footer returns; the next page of 2 makes offset 12 and
			// paging stops.
			total_count = Integer.parseInt(object_list_temp.getTotal_count());
			offset = offset + gallery_list_temp.size();
			if (total_count > offset) {
				list.addFooterView(view_footer);
				isMoreLoading = true;
			} else {
				isMoreLoading = false;
			}
			adapter.notifyDataSetChanged();
			list.setOnItemClickListener(this);
		}
	}

	/**
	 * Replaces review_list with the first page. A reply that is empty or cannot be parsed yields
	 * an empty list, so the block below is skipped and the old adapter and scroll listener stay in
	 * place.
	 */
	private void handleGallery(String result) {
		removeFooter();
		JSONObjectReview object_list = null;
		try {
			this.result = result;
			object_list = new JSONObjectReview(result);
			review_list = object_list.readCategoryList();

		} catch (JSONException e) {
			e.printStackTrace();
			review_list = new ArrayList<ReviewPackage>();
		}

		Logger.errorLog("size " + review_list.size());
		if ((review_list != null) && (review_list.size() > 0)) {
			total_count = Integer.parseInt((object_list.getTotal_count()));

			// Here offset is set to the page size rather than added to, because this page restarts
			// the list.
			offset = review_list.size();
			if (total_count > offset) {
				list.addFooterView(view_footer);
				isMoreLoading = true;
				// The scroll listener is attached only while more pages remain and is detached
				// when none remain.
				list.setOnScrollListener(this);
			} else {
				isMoreLoading = false;
				list.setOnScrollListener(null);
			}

			adapter = new AdapterViewReview(this, review_list);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// For example, firstVisibleItem 3 plus visibleItemCount 3 equals a totalItemCount of 6
		// (five rows plus the footer), so the last row is on screen and the next page is
		// requested.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if ((lastInScreen == totalItemCount) && isMoreLoading) {
			// The flag is cleared before the request so later scroll callbacks send no duplicate
			// request until a handler sets it again.
			isMoreLoading = false;
			Logger.logger("load more yes");

			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					GET_COMMENT_LIST_RELOADING);

			String request = "http://app-backend.example/api/comment.php?s_index=" + offset + "&len=" + maxlength
					+ "&type=" + Uri.encode(type) + "&id=" + Uri.encode(id);
			request = request.replace(" ", "%20");

			getDataFromServer.getJsonFromServer(this, request, null, false);

		}
	}

	/**
	 * Empty because only onScroll is needed; the interface requires this method.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
