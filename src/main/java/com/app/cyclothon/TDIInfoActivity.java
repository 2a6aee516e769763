/*
 * Requests the print-media list once, in onCreate, and fills the list with its titles when the
 * reply reaches onTaskComplete. A reply with no rows shows an alert and leaves print_list as it
 * was, so the flipper still pages through the last good list.
 */
package com.app.cyclothon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.cyclopackage.NewsMediaPrint;
import com.app.json.JSONObjectNewsPrint;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.util.comman;

import java.util.ArrayList;

/**
 * Lists the print-media titles from the server. A tap opens ImageViewFlipper at that item, which
 * pages through print_list.
 */
public class TDIInfoActivity extends MenuActivity implements AdapterView.OnItemClickListener,
		AsyncTaskCompleteListener<String> {

	/** Read by ImageViewFlipper; replaced by each loaded response. */
	public static ArrayList<NewsMediaPrint> print_list = new ArrayList<NewsMediaPrint>();

	/**
	 * Sent with the request and handed back as count; this screen sends only this one request.
	 */
	final int GET_PRINT_LIST = 0;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tdi_info);
		list = (ListView) findViewById(R.id.list_print);

		setUpMenu();

		new GetDataFromServer(this, GET_PRINT_LIST).getJsonFromServer(this,
				"http://events-app.example/api/print_media.php", null, true);
	}

	@Override
	public void onTaskComplete(String result, int count) {
		// Starts empty, so a parse exception falls through to the no-records alert.
		ArrayList<NewsMediaPrint> items = new ArrayList<NewsMediaPrint>();
		try {
			// "-1" (request failed) is not a JSON object, so it ends up here with no rows.
			items = new JSONObjectNewsPrint(result).readNewsWeb();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning here skips setting the adapter and the click listener, so the list stays empty
		// and taps do nothing.
		if (items.size() == 0) {
			comman.showAlertDialog(this, "Info", "No records found.", false);
			return;
		}
		print_list = items;
		ArrayList<String> titles = new ArrayList<String>();
		// The titles keep print_list's order, so a tapped position indexes the same item in
		// print_list.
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
