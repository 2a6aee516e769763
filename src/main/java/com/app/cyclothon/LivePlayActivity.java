/*
 * Plays one fixed live video stream in a VideoView with standard media controls. onCreate binds
 * the view and calls PlayVideo. A loading dialog stays up until the player reports prepared,
 * reports an error, or setup throws. The error and exception paths also close the screen.
 * onDestroy stops playback so the player does not outlive the activity.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.util.Logger;

public class LivePlayActivity extends Activity {

	VideoView view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_live_play);
		view = (VideoView) findViewById(R.id.video_view);
		view.setVisibility(View.VISIBLE);
		PlayVideo("http://stream.example:1935/content:cdn/live/TDI-Mumbai.mp4");

	}

	 @Override
		public void onBackPressed() {
		 super.onBackPressed();
		 finish();
	 }

	private void PlayVideo(String Url) {
		// The dialog is final so the prepared and error listeners can dismiss it later, and each
		// exit path dismisses it.
		final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
		try {
			getWindow().setFormat(PixelFormat.TRANSLUCENT);

			MediaController mediaController = new MediaController(
					LivePlayActivity.this);
			view.setSoundEffectsEnabled(true);
			mediaController.setSoundEffectsEnabled(true);
			// Linked both ways so the controller's buttons act on this view and the view can show
			// the controller.
			mediaController.setMediaPlayer(view);
			view.setMediaController(mediaController);
			 view.setVideoURI(Uri.parse(Url));
			view.requestFocus();
			view.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					pd.dismiss();
					view.start();
				}
			});
			view.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Logger.logger("on error "+mp.toString());
					pd.dismiss();
					finish();
					// True reports the error as handled, so no error dialog opens on the finished screen.
					return true;
				}
			});
		} catch (Exception e) {
			pd.dismiss();
			System.out.println("Video Play Error :" + e.toString());
			finish();
		}
	}

	 @Override
	protected void onDestroy() {
			// stopPlayback releases the underlying player, and the null check keeps teardown from
			// failing if the view was never bound.
			if(view!=null){
		view.stopPlayback();
			}
		super.onDestroy();
	}

}
