package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;
import com.app.util.Logger;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

/**
 * One video of VideoActivity: its thumbnail, a play button that hands its url to a viewer, a strip
 * and a button to its comments.
 */
public class VideoDetailsActivity extends Activity {

	/** From VideoActivity: "url" (the embed code, a link), "img_url", "id", "like". */
	String url, img_url, id, like;

	// menu
	private LinearLayout layout;
	private ListView listMenu;
	private TextView appName;
	private boolean open = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			url = b.getString("url");
			img_url = b.getString("img_url");
			id = b.getString("id");
			like = b.getString("like");
		}

		ImageView img_thumb = (ImageView) findViewById(R.id.img_thumb);
		String path = "http://media.example/upload_video/" + img_url;
		new ImageDownloadManager().loadImages(new DownloadImageNew(this, path,
				path.substring(path.lastIndexOf('/') + 1), img_thumb, false, false));

		((Gallery) findViewById(R.id.gallery)).setAdapter(new AdapterVideoDetailsImage(this));

		findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (url != null)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});

		findViewById(R.id.btn_comments).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(VideoDetailsActivity.this, ViewComments.class);
				i.putExtra("id", id);
				i.putExtra("type", "2");
				i.putExtra("like", like);
				startActivity(i);
			}
		});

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
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Logger.errorLog("possiyion " + position);
				Intent intent = null;
				switch (position) {
				case 0:
					intent = new Intent(VideoDetailsActivity.this, RaceEventsActivity.class);
					break;
				case 1:
					intent = new Intent(VideoDetailsActivity.this, LiveTVScreen.class);
					break;
				case 2:
					intent = new Intent(VideoDetailsActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "p");
					break;
				case 3:
					intent = new Intent(VideoDetailsActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;
				case 4:
					intent = new Intent(VideoDetailsActivity.this, TrainingActivity.class);
					break;
				case 5:
					intent = new Intent(VideoDetailsActivity.this, ExpoInfoActivity.class);
					break;
				case 6:
					intent = new Intent(VideoDetailsActivity.this, RegistrationActivity.class);
					break;
				case 7:
					intent = new Intent(VideoDetailsActivity.this, ResultActivity.class);
					break;
				case 8:
					intent = new Intent(VideoDetailsActivity.this, SocialActivity.class);
					break;
				case 9:
					intent = new Intent(VideoDetailsActivity.this, TDIInfoActivity.class);
					break;
				}
				open = false;
				MenuEventController.close(VideoDetailsActivity.this, layout, appName);
				MenuEventController.closeKeyboard(VideoDetailsActivity.this, view);
				startActivity(intent);
				finish();
			}
		});
	}

	public void openCloseMenu(View view) {
		open = !open;
		if (open)
			MenuEventController.open(this, layout, appName);
		else
			MenuEventController.close(this, layout, appName);
		MenuEventController.closeKeyboard(this, view);
	}
}
