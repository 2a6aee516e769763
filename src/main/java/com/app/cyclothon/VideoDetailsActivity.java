/*
 * Shows a video's thumbnail and wires its play and comments buttons from the extras read in
 * onCreate, which stay fixed for the life of the screen. The thumbnail is fetched on the shared
 * image pool and cached under the text after the last slash of its path.
 */
package com.app.cyclothon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;

/**
 * One video of VideoActivity: its thumbnail, a play button that hands its url to a viewer, a strip
 * and a button to its comments.
 */
public class VideoDetailsActivity extends MenuActivity {

	/** From VideoActivity: "url" (the embed code, a link), "img_url", "id", "like". */
	String url, img_url, id, like;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);

		// Without extras every field stays null: the thumbnail path ends in "null", play does
		// nothing, and comments gets a null id and like.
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
				// ACTION_VIEW lets whatever app handles that link play it, because this screen has
				// no player of its own.
				if (url != null)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});

		findViewById(R.id.btn_comments).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(VideoDetailsActivity.this, ViewComments.class);
				i.putExtra("id", id);
				// Type "2" marks a video for ViewComments, and photos send "1".
				i.putExtra("type", "2");
				i.putExtra("like", like);
				startActivity(i);
			}
		});

		setUpMenu();
	}
}
