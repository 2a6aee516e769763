/*
 * Runs as a Runnable on a worker thread. It fills the cache only when the file is missing, decodes
 * the image on the worker, and posts only the view update to the main looper. Any failure ends the
 * run quietly and leaves the view as the caller set it.
 */
package com.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.buuuk.android.ui.touch.TouchActivity;

/**
 * One image to show: fetched from url into the app's cache dir under fileName (or taken from there
 * when already present), decoded, and set on the ImageView on the UI thread. With fitToScreen the
 * image replaces a placeholder that the activity has fitted, and is fitted the same way through
 * the activity's resetImage.
 */
public class DownloadImageNew implements Runnable {

	private Context context;
	private String url;
	private String fileName;
	private ImageView imageView;
	private boolean fitToScreen;

	/** The first flag is false at every call, and nothing reads it. */
	public DownloadImageNew(Context context, String url, String fileName,
			ImageView imageView, boolean unused, boolean fitToScreen) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.imageView = imageView;
		this.fitToScreen = fitToScreen;
	}

	@Override
	public void run() {
		File file = new File(context.getCacheDir(), fileName);
		try {
			// A cached file is reused without asking the server again, so an image that has
			// changed keeps its old copy.
			if (!file.exists()) {
				HttpURLConnection con = (HttpURLConnection) new URL(url)
						.openConnection();
				InputStream in = con.getInputStream();
				// The bytes go to a temp file that is renamed only after a full read, so a broken
				// download never leaves a partial file under fileName.
				File part = File.createTempFile(fileName, ".part",
						context.getCacheDir());
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) > 0)
					out.write(buffer, 0, len);
				out.close();
				in.close();
				part.renameTo(file);
			}
		} catch (Exception e) {
			Logger.errorLog("image not loaded " + url + " " + e);
			return;
		}
		// Decoding happens off the main thread, and a file that is not a readable image gives
		// null, so nothing is shown.
		final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				imageView.setImageDrawable(drawable);
				// Whenever fitToScreen is true, context must be a TouchActivity, or this cast
				// throws on the main thread.
				if (fitToScreen)
					((TouchActivity) context).resetImage(imageView, drawable);
			}
		});
	}
}
