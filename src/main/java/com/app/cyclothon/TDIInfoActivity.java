package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cyclopackage.NewsMediaPrint;
import com.app.json.JSONObjectNewsPrint;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.util.Logger;
import com.app.util.comman;

import java.util.ArrayList;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

/**
 * Lists the print-media titles from the server. A tap opens ImageViewFlipper at that item, which
 * pages through print_list.
 */
public class TDIInfoActivity extends Activity implements AdapterView.OnItemClickListener,
		AsyncTaskCompleteListener<String> {

	/** Read by ImageViewFlipper; replaced by each loaded response. */
	public static ArrayList<NewsMediaPrint> print_list = new ArrayList<NewsMediaPrint>();

	final int GET_PRINT_LIST = 0;
	ListView list;

	// menu
	private LinearLayout layout;
	private ListView listMenu;
	private TextView appName;
	private boolean open = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tdi_info);
		list = (ListView) findViewById(R.id.list_print);

		listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);
		listMenu.setAdapter(new MenuLazyAdapter(this,
				MenuEventController.menuArray.size() == 0 ? MenuEventController
						.getMenuDefault(this) : MenuEventController.menuArray));

		layout.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				if (!open)
					openCloseMenu(getCurrentFocus());
			}

			@Override
			public void onSwipeLeft() {
				if (open)
					openCloseMenu(getCurrentFocus());
			}
		});

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger.errorLog("possiyion " + position);
				Intent intent = null;
				switch (position) {
				case 0:
					intent = new Intent(TDIInfoActivity.this, RaceEventsActivity.class);
					break;
				case 1:
					intent = new Intent(TDIInfoActivity.this, LiveTVScreen.class);
					break;
				case 2:
					intent = new Intent(TDIInfoActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "p");
					break;
				case 3:
					intent = new Intent(TDIInfoActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;
				case 4:
					intent = new Intent(TDIInfoActivity.this, TrainingActivity.class);
					break;
				case 5:
					intent = new Intent(TDIInfoActivity.this, ExpoInfoActivity.class);
					break;
				case 6:
					intent = new Intent(TDIInfoActivity.this, RegistrationActivity.class);
					break;
				case 7:
					intent = new Intent(TDIInfoActivity.this, ResultActivity.class);
					break;
				case 8:
					intent = new Intent(TDIInfoActivity.this, SocialActivity.class);
					break;
				case 9:
					intent = new Intent(TDIInfoActivity.this, TDIInfoActivity.class);
					break;
				}
				open = false;
				MenuEventController.close(TDIInfoActivity.this, layout, appName);
				MenuEventController.closeKeyboard(TDIInfoActivity.this, view);
				startActivity(intent);
				finish();
			}
		});

		new GetDataFromServer(this, GET_PRINT_LIST).getJsonFromServer(this,
				"http://events-app.example/api/print_media.php", null, true);
	}

	public void openCloseMenu(View view) {
		open = !open;
		if (open)
			MenuEventController.open(this, layout, appName);
		else
			MenuEventController.close(this, layout, appName);
		MenuEventController.closeKeyboard(this, view);
	}

	@Override
	public void onTaskComplete(String result, int count) {
		ArrayList<NewsMediaPrint> items = new ArrayList<NewsMediaPrint>();
		try {
			// "-1" (request failed) is not a JSON object, so it ends up here with no rows.
			items = new JSONObjectNewsPrint(result).readNewsWeb();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (items.size() == 0) {
			comman.showAlertDialog(this, "Info", "No records found.", false);
			return;
		}
		print_list = items;
		ArrayList<String> titles = new ArrayList<String>();
		for (NewsMediaPrint item : print_list)
			titles.add(item.getTdi_pmedia_title());
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, ImageViewFlipper.class);
		i.putExtra("current_index", position);
		i.putExtra("title", print_list.get(position).getTdi_pmedia_title());
		startActivity(i);
	}
}
