/*
 * Full-screen pager over the print-media entries in TDIInfoActivity.print_list. onCreate inflates
 * one flipper child per entry, jumps to the current_index extra and loads that image. Flings seen
 * by MyGestureDetector call showNext or showPrevious, which wrap around the list, set the title
 * and download the image through ImageDownloadManager. A double-tap toggles fullZoom, and
 * resetImage recomputes the image matrix. Touches the gesture detector does not consume go to
 * onTouchEvented. onActivityResult with request 999 reads wallpaper.jpg from external storage and
 * sets it as the wallpaper.
 */
package com.app.cyclothon;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;
import com.app.util.Logger;
import com.buuuk.android.ui.touch.TouchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ImageViewFlipper extends TouchActivity implements View.OnClickListener
{

	private ViewFlipper viewFlipper;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	/**
	 * A fling counts as a page swipe when it travels more than 120 px horizontally, faster than
	 * 200 px/s, with no more than 250 px of vertical drift.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private int currentView = 0;
	private int currentIndex = 0;
	private int maxIndex = 0;
	private boolean fullZoom;
	/**
	 * Fit scale computed by resetImage in non-zoom mode. getMinZoomScale hands it back to
	 * TouchActivity.
	 */
	private float mMinZoomScale = 1;
	FileOutputStream output = null;
	OutputStreamWriter writer = null;
	ImageDownloadManager idm = new ImageDownloadManager();

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fullZoom = false;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		currentIndex = getIntent().getIntExtra("current_index", 0);
		// Last valid index. showNext and showPrevious wrap between 0 and this value.
		maxIndex = TDIInfoActivity.print_list.size() - 1;

		String title = getIntent().getStringExtra("title");

		viewFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
		// One child per entry keeps child index equal to list index, which every
		// getChildAt(currentIndex) lookup relies on.
		for (int i = 0; i < TDIInfoActivity.print_list.size(); i++) {
			View v = getLayoutInflater().inflate(R.layout.flipper_item, null);
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			viewFlipper.addView(v);
		}
		// Steps to the requested page before any in or out animation is set, so the jump is not
		// animated.
		for (int i = 0; i < currentIndex; i++)
			viewFlipper.showNext();

		TextView btn_title = (TextView) viewFlipper.getChildAt(currentIndex)
				.findViewById(R.id.btn_title);
		btn_title.setText(TDIInfoActivity.print_list.get(currentIndex)
				.getTdi_pmedia_title());

		// load the animations
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils
				.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		// Fades apply only until the first swipe. showNext and showPrevious replace them with
		// slide animations.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		ImageView iv = (ImageView) viewFlipper.getChildAt(currentIndex)
				.findViewById(R.id.zero);
		loadImage(iv, currentIndex);
		gestureDetector = new GestureDetector(new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
	}

	/**
	 * Wraps at the end: with 5 entries maxIndex is 4, so index 4 goes to 0. The image is loaded
	 * into the target child before the flip, so it shows during the animation, and fullZoom is
	 * reset so the new page starts fitted.
	 */
	private void showNext() {
		viewFlipper.setInAnimation(slideLeftIn);
		viewFlipper.setOutAnimation(slideLeftOut);
		if (currentIndex == maxIndex)
			currentIndex = 0;
		else
			currentIndex += 1;
		fullZoom = false;
		ImageView iv = (ImageView) viewFlipper.getChildAt(currentIndex)
				.findViewById(R.id.zero);
		TextView btn_title = (TextView) viewFlipper.getChildAt(currentIndex)
				.findViewById(R.id.btn_title);
		btn_title.setText(TDIInfoActivity.print_list.get(currentIndex)
				.getTdi_pmedia_title());
		loadImage(iv, currentIndex);
		Logger.logger("ImageViewFlipper", "Current View: " + currentView);
		viewFlipper.showNext();
	}

	/**
	 * Mirror of showNext: index 0 wraps to maxIndex, and the right-side slide animations are used.
	 */
	private void showPrevious() {
		viewFlipper.setInAnimation(slideRightIn);
		viewFlipper.setOutAnimation(slideRightOut);
		if (currentIndex == 0)
			currentIndex = maxIndex;
		else
			currentIndex -= 1;
		fullZoom = false;
		ImageView iv = (ImageView) viewFlipper.getChildAt(currentIndex)
				.findViewById(R.id.zero);
		TextView btn_title = (TextView) viewFlipper.getChildAt(currentIndex)
				.findViewById(R.id.btn_title);
		btn_title.setText(TDIInfoActivity.print_list.get(currentIndex)
				.getTdi_pmedia_title());
		loadImage(iv, currentIndex);
		Logger.logger("ImageViewFlipper", "Current View: " + currentView);
		viewFlipper.showPrevious();
	}

	@Override
	public void resetImage(ImageView iv, Drawable draw) {
		// Rotations 0 and 180 count as portrait, and all others as landscape.
		if (iv == null || draw == null)
			return;
		WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowService.getDefaultDisplay();
		int rotation = display.getRotation();
		int orientation;

		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
			orientation = Configuration.ORIENTATION_PORTRAIT;
		else
			orientation = Configuration.ORIENTATION_LANDSCAPE;

		matrix = new Matrix();
		matrix.setTranslate(1f, 1f);
		float scale = 1f;

		if (fullZoom) {
			// Full zoom shows the image at native pixel size: a 1440 px wide drawable in a 720 px
			// view gives scale 2.
			scale = (float) draw.getIntrinsicWidth() / iv.getWidth();
			matrix.postScale(scale, scale);
			iv.setImageMatrix(matrix);
		} else {
			mMinZoomScale = 1f;
			// Fit mode scales to the screen width in portrait and to the screen height in
			// landscape. A 720 px screen and a 1440 px image give scale 0.5, which also becomes
			// the minimum zoom.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				scale = (float) getWindowManager().getDefaultDisplay()
						.getWidth() / draw.getIntrinsicWidth();
				mMinZoomScale = scale;
				matrix.postScale(scale, scale);
				iv.setImageMatrix(matrix);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scale = (float) getWindowManager().getDefaultDisplay()
						.getHeight() / draw.getIntrinsicHeight();
				mMinZoomScale = scale;
				matrix.postScale(scale, scale);
				iv.setImageMatrix(matrix);
			}
		}

		// center the scaled image on the screen
		float transX = (getWindowManager().getDefaultDisplay().getWidth() / 2f)
				- ((draw.getIntrinsicWidth() * scale) / 2f);

		// Centers the scaled image: transX = 720/2 − (1440 × 0.5)/2 = 0 for the example above.
		float transY = (getWindowManager().getDefaultDisplay().getHeight() / 2f)
				- ((draw.getIntrinsicHeight() * scale) / 2f);

		matrix.postTranslate(transX, transY);
		iv.setImageMatrix(matrix);
	}

	@Override
	public float getMinZoomScale() {
		return mMinZoomScale;
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Toggles the zoom mode, then recomputes the current image's matrix.
			if (fullZoom)
				fullZoom = false;
			else
				fullZoom = true;

			ImageView iv = (ImageView) viewFlipper.getChildAt(currentIndex)
					.findViewById(R.id.zero);
			resetImage(iv, iv.getDrawable());
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			try {
				// Vertical drift beyond 250 px means the gesture is not a horizontal page swipe.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return result;

				// Right-to-left flings go to the next image and left-to-right flings to the
				// previous one. Any exception is logged and the fling reported as unhandled.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					showNext();
					viewFlipper.setInAnimation(slideLeftIn);
					viewFlipper.setOutAnimation(slideLeftOut);
					result = true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					showPrevious();
					result = true;
				}

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			return result;
		}
	}

	/**
	 * Gestures get the event first. Only unconsumed events reach onTouchEvented with the current
	 * ImageView, and every event is reported as handled.
	 */
	public boolean onTouchEvent(MotionEvent rawEvent) {
		if (!gestureDetector.onTouchEvent(rawEvent)) {
			ImageView view = (ImageView) viewFlipper.getChildAt(currentIndex)
					.findViewById(R.id.zero);
			onTouchEvented(view, rawEvent);
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onScaleChanged() {
		// After a manual scale change fullZoom is cleared, so the next double-tap switches to full
		// zoom rather than back to fit.
		if (fullZoom) {
			fullZoom = false;
		}
	}

	
	/**
	 * Shows the loading drawable fitted to the screen, then queues the download. The cache name is
	 * the last path segment, so ".../abc.jpg" gives "abc.jpg".
	 */
	private void loadImage(ImageView iv, int index) {
		String path = "http://events-app.example/upload_images/print_media/"
				+ TDIInfoActivity.print_list.get(index)
						.getTdi_pmedia_upload_photo();
		iv.setImageResource(R.drawable.loading);
		resetImage(iv, iv.getDrawable());
		loadImages(new DownloadImageNew(this, path,
				path.substring(path.lastIndexOf('/') + 1), iv,	false,true));		
	}

	private void loadImages(DownloadImageNew imageDownload) {		
		idm.loadImages(imageDownload);
	}

	/**
	 * Creates wallpaper.jpg on external storage when it is mounted, and returns null otherwise. If
	 * creation fails, a toast is shown but the File is still returned.
	 */
	private File getTempFile() {
		File file = null;
		if (isSDCARDMounted()) {
			file = new File(Environment.getExternalStorageDirectory(),
					"wallpaper.jpg");
			try {
				file.createNewFile();
			} catch (IOException e) {
				Toast.makeText(this, "Unable to load wallpaper.",
						Toast.LENGTH_LONG).show();
			}
		}

		return file;
	}

	private boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.systemLog("-----------------onActivityResult");
		// Handles only request 999 with RESULT_OK. The decoded bitmap is skipped if decoding
		// returns null.
		if (requestCode == 999) {
			if (resultCode == RESULT_OK) {
				try {

					File f = new File(Environment.getExternalStorageDirectory(),
							"wallpaper.jpg");
					FileInputStream in = new FileInputStream(f);
					Bitmap largePhoto = BitmapFactory
							.decodeStream(in);
					in.close();
					if (largePhoto != null) {
						int w = WallpaperManager.getInstance(this)
								.getDesiredMinimumWidth();
						int h = WallpaperManager.getInstance(this)
								.getDesiredMinimumHeight();

						Logger.systemLog(w + " ----WallpaperManager---- " + h);
						// A square desired size places the photo on a height × height canvas. Both
						// sizes positive but unequal sets the photo unchanged. Otherwise any
						// missing size is taken from the display and the photo is scaled to w × h.
						if (w == h && w > 0) {
							Bitmap bmp = ScaleBitmap(largePhoto,
									largePhoto.getHeight(),
									largePhoto.getHeight());
							Logger.systemLog(bmp.getWidth() + "-----bmp----"
									+ bmp.getHeight());
							Logger.systemLog(largePhoto.getWidth()
									+ "-----largePhoto----"
									+ largePhoto.getHeight());

							Toast.makeText(
									this,
									w
											+ " ----WallpaperManager---- "
											+ h
											+ "\n"
											+ largePhoto.getWidth()
											+ "-----largePhoto----"
											+ largePhoto.getHeight(),
									Toast.LENGTH_LONG).show();

							WallpaperManager.getInstance(this).setBitmap(bmp);
						} else if (w > 0 && h > 0) {
							WallpaperManager.getInstance(this).setBitmap(
									largePhoto);
						} else {
							if (w <= 0)
								w = getWindowManager().getDefaultDisplay()
										.getWidth();
							if (h <= 0)
								h = getWindowManager().getDefaultDisplay()
										.getHeight();
							Bitmap bmp = Bitmap.createScaledBitmap(largePhoto,
									w, h, true);
							Logger.systemLog(bmp.getWidth() + "-----bmp----"
									+ bmp.getHeight());
							Logger.systemLog(largePhoto.getWidth()
									+ "-----largePhoto----"
									+ largePhoto.getHeight());

							Toast.makeText(
									this,
									w
											+ " ----WallpaperManager---- "
											+ h
											+ "\n"
											+ largePhoto.getWidth()
											+ "-----largePhoto----"
											+ largePhoto.getHeight(),
									Toast.LENGTH_LONG).show();

							WallpaperManager.getInstance(this).setBitmap(bmp);

						}

					}
				} catch (IOException e) {
					Logger.printStackTrace(e);
				}

			}
		}
	}

	/**
	 * scale stays 1, so the image is only shifted: centered horizontally and top-aligned, with
	 * anything outside the canvas cropped. A 1080 × 1920 photo on a 1920 × 1920 canvas is shifted
	 * by (1920 − 1080)/2 = 420 px.
	 */
	private Bitmap ScaleBitmap(Bitmap originalImage, int width, int height) {
		Bitmap background = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		float originalWidth = originalImage.getWidth();
		float originalHeight = originalImage.getHeight();
		Canvas canvas = new Canvas(background);
		float scale = 1f;

		float xTranslation = (width - originalWidth * scale) / 2.0f;
		float yTranslation = 0;
		Matrix transformation = new Matrix();
		transformation.postTranslate(xTranslation, yTranslation);
		transformation.preScale(scale, scale);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		canvas.drawBitmap(originalImage, transformation, paint);
		return background;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the matrix so fit and centering follow the new rotation.
		ImageView iv = (ImageView) viewFlipper.getChildAt(currentIndex)
				.findViewById(R.id.zero);
		resetImage(iv, iv.getDrawable());
	}
}
