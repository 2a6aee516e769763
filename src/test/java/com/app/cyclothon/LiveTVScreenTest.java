/*
 * Checks the live TV screen's city tabs and play buttons, and the player screen. A city tab sets
 * the note, the info lines and whether a highlight video exists; the play buttons then hand that
 * city's video to an external viewer. LivePlayActivity must show a loading dialog until its video
 * is prepared and finish on a playback error.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveTVScreenTest {

	/**
	 * Starts the screen with an explicit intent naming its own class.
	 */
	private static LiveTVScreen start() {
		return Robolectric.buildActivity(LiveTVScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveTVScreen.class)).setup().get();
	}

	/**
	 * Joins the note, the first info line ("-" when it is hidden), the second info line and
	 * whether the highlight button is enabled, e.g. Jaipur's first line is hidden, so its middle
	 * part is "-".
	 */
	private static String lines(LiveTVScreen a) {
		TextView one = (TextView) a.findViewById(R.id.txt_info_1);
		return ((TextView) a.findViewById(R.id.txt_note)).getText() + "|"
				+ (one.getVisibility() == View.VISIBLE ? one.getText() : "-") + "|"
				+ ((TextView) a.findViewById(R.id.txt_info_2)).getText() + "|"
				+ a.findViewById(R.id.btn_play_higlight).isEnabled();
	}

	@Test
	public void eachCitySetsItsNoteAndInfoLines() {
		LiveTVScreen a = start();
		// Delhi shows both info lines and disables the highlight button.
		a.findViewById(R.id.txt_delhi).performClick();
		assertEquals("Delhi Race : 22nd December|(Scheduled to be available on Race Day by 8pm)|"
				+ "(Scheduled to be available by 5th January)|false", lines(a));
		a.findViewById(R.id.txt_jaipur).performClick();
		assertEquals("Jaipur Race : 17th December|-|(Scheduled to be available by 31st December)|true",
				lines(a));
		a.findViewById(R.id.txt_mumbai).performClick();
		assertEquals("Mumbai Race : 15th December|-|(Scheduled to be available by 29th December)|true",
				lines(a));
	}

	private static void play(LiveTVScreen a, int button, String url) {
		a.findViewById(button).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(url, i.getDataString());
		assertEquals("video/*", i.getType());
	}

	@Test
	public void playButtonsOpenTheSelectedCitysVideo() {
		LiveTVScreen a = start();
		// Before any tab is tapped the screen plays Mumbai's videos.
		play(a, R.id.btn_play_higlight, "http://video.example/TDI/Highlights_Mumbai.mp4");
		play(a, R.id.btn_play_final_show, "http://stream.example:1935/content:cdn/live/TDI-Mumbai.mp4");
		a.findViewById(R.id.txt_jaipur).performClick();
		play(a, R.id.btn_play_higlight, "http://video.example/TDI/Highlights_Jaipur.mp4");
		play(a, R.id.btn_play_final_show, "http://stream.example:1935/content:cdn/live/TDI-Jaipur.mp4");
		// Delhi's highlight button is disabled, so only its final show is played.
		a.findViewById(R.id.txt_delhi).performClick();
		play(a, R.id.btn_play_final_show, "http://stream.example:1935/content:cdn/live/TDI-Delhi.mp4");
	}

	@Test
	public void livePlayOpensItsStreamAndClosesOnAPlaybackError() {
		LivePlayActivity a = Robolectric.buildActivity(LivePlayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class)).setup().get();
		ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.video_view));
		assertEquals("http://stream.example:1935/content:cdn/live/TDI-Mumbai.mp4", video.getVideoURIString());
		// The loading dialog stays up until the video reports it is prepared.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		MediaPlayer mp = new MediaPlayer();
		// Robolectric never prepares media, so the captured listener is called by hand with a new
		// MediaPlayer.
		video.getOnPreparedListener().onPrepared(mp);
		assertFalse(loading.isShowing());
		// Once prepared, the dialog must close and playback must start.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertFalse(a.isFinishing());
		// Any playback error must finish the activity.
		video.getOnErrorListener().onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(a.isFinishing());
	}
}
