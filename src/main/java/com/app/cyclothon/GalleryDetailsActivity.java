package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cyclopackage.GalleryPackage;
import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;
import com.app.util.Logger;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

/**
 * One photo of ImageActivity.gallery_list shown large, a strip of the event's photos (a tap shows
 * that one) and a button to its comments.
 */
public class GalleryDetailsActivity extends Activity {

	ImageView img_photo;
	ImageDownloadManager idm = new ImageDownloadManager();
	/** The shown photo; the comments button opens its comments. */
	String id, like;

	// menu
	private LinearLayout layout;
	private ListView listMenu;
	private TextView appName;
	private boolean open = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);
		img_photo = (ImageView) findViewById(R.id.img_photo);

		// ImageActivity passes the tapped photo: "id", "url" (image name), "like", "current_index".
		Bundle b = getIntent().getExtras();
		String url = null;
		int current_index = 0;
		if (b != null) {
			id = b.getString("id");
			url = b.getString("url");
			like = b.getString("like");
			current_index = b.getInt("current_index");
		}
		showPhoto(url);

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new AdapterGalleryImage(this, ImageActivity.gallery_list));
		gallery.setSelection(current_index);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				GalleryPackage photo = ImageActivity.gallery_list.get(position);
				id = photo.gettdi_photos_id();
				like = photo.gettdi_photos_like();
				showPhoto(photo.gettdi_photos_image());
			}
		});

		findViewById(R.id.btn_comments).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GalleryDetailsActivity.this, ViewComments.class);
				i.putExtra("id", id);
				i.putExtra("type", "1");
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
					intent = new Intent(GalleryDetailsActivity.this, RaceEventsActivity.class);
					break;
				case 1:
					intent = new Intent(GalleryDetailsActivity.this, LiveTVScreen.class);
					break;
				case 2:
					intent = new Intent(GalleryDetailsActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "p");
					break;
				case 3:
					intent = new Intent(GalleryDetailsActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "v");
					break;
				case 4:
					intent = new Intent(GalleryDetailsActivity.this, TrainingActivity.class);
					break;
				case 5:
					intent = new Intent(GalleryDetailsActivity.this, ExpoInfoActivity.class);
					break;
				case 6:
					intent = new Intent(GalleryDetailsActivity.this, RegistrationActivity.class);
					break;
				case 7:
					intent = new Intent(GalleryDetailsActivity.this, ResultActivity.class);
					break;
				case 8:
					intent = new Intent(GalleryDetailsActivity.this, SocialActivity.class);
					break;
				case 9:
					intent = new Intent(GalleryDetailsActivity.this, TDIInfoActivity.class);
					break;
				}
				open = false;
				MenuEventController.close(GalleryDetailsActivity.this, layout, appName);
				MenuEventController.closeKeyboard(GalleryDetailsActivity.this, view);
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

	/** Loads a photo (its image name) into the large view, as the adapters load theirs. */
	private void showPhoto(String image) {
		String path = "http://media.example/upload_images/photos/" + image;
		img_photo.setImageResource(R.drawable.loading);
		idm.loadImages(new DownloadImageNew(this, path,
				path.substring(path.lastIndexOf('/') + 1), img_photo, false, false));
	}
}
