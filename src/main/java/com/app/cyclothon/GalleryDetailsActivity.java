/*
 * Shows one photo large, with a strip of the event's photos below it and a button to that photo's
 * comments. The first photo comes from the intent extras. A tap on the strip replaces the image
 * and also the id and like fields, so the comments button always follows the photo on screen. Each
 * photo is downloaded on the shared image pool and set on the view when it arrives.
 */
package com.app.cyclothon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.app.cyclopackage.GalleryPackage;
import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;

/**
 * One photo of ImageActivity.gallery_list shown large, a strip of the event's photos (a tap shows
 * that one) and a button to its comments.
 */
public class GalleryDetailsActivity extends MenuActivity {

	ImageView img_photo;
	/**
	 * Every instance feeds the same static pool of three threads, so these downloads queue behind
	 * those of other screens.
	 */
	ImageDownloadManager idm = new ImageDownloadManager();
	/** The shown photo; the comments button opens its comments. */
	String id, like;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);
		img_photo = (ImageView) findViewById(R.id.img_photo);

		// ImageActivity passes the tapped photo: "id", "url" (image name), "like", "current_index".
		Bundle b = getIntent().getExtras();
		// Without extras the url stays null and the index 0, so the first path ends in "null" and
		// the strip starts at its first item.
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
		// The strip and the tap handler both index the static ImageActivity.gallery_list, so it
		// must already hold the event's photos when this screen opens.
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
				// Type "1" marks a photo for ViewComments, and the video screen sends "2".
				i.putExtra("type", "1");
				i.putExtra("like", like);
				startActivity(i);
			}
		});

		setUpMenu();
	}

	/** Loads a photo (its image name) into the large view, as the adapters load theirs. */
	private void showPhoto(String image) {
		String path = "http://media.example/upload_images/photos/" + image;
		// The loading drawable stays until the download ends, and it stays for good if the
		// download or the decoding fails.
		img_photo.setImageResource(R.drawable.loading);
		// The cache file name is the text after the last slash, so ".../photos/a.jpg" gives
		// "a.jpg", and two photos with the same name share one cached file.
		idm.loadImages(new DownloadImageNew(this, path,
				path.substring(path.lastIndexOf('/') + 1), img_photo, false, false));
	}
}
