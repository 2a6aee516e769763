/*
 * Checks the static helpers in comman under Robolectric: text encoding round trips, email
 * validation, the current date-time string, bitmap resizing against the display width, the base
 * path fallback, and the alert dialog's optional close. Each test builds its own activity through
 * activity(), so the only state shared between tests is Robolectric's record of the latest dialog.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.app.util.comman;

import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommanTest {

	/**
	 * Builds a plain Activity through create, start and resume so that helpers needing a Context
	 * or a WindowManager get a live one.
	 */
	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void encodedValueDecodesBackAndEmailsAreChecked() {
		// The text mixes a colon, non-ASCII letters, a space and the characters slash, plus and
		// equals, then is padded with 80 x's to make it long; decoding the encoded form must give
		// back exactly the same string.
		String text = "rider@example.com:päss wörd/+=" + "x".repeat(80);
		assertEquals(text, comman.getDecodedValue(comman.getEncodedValue(text)));
		assertTrue(comman.isEmailValid("rider.one@example.co.in"));
		// Each bad input is passed as the assertion message, so a failure names the string that
		// was wrongly accepted.
		for (String bad : new String[] { "", "rider", "rider@", "@example.com", "rider example@x.com" })
			assertFalse(bad, comman.isEmailValid(bad));
	}

	@Test
	public void currentDateTimeIsNowAsYearToSeconds() throws Exception {
		// Rounded down to whole seconds because the formatted time has no milliseconds; for
		// example 12345678 ms becomes 12345000, so a time parsed from the same second still
		// satisfies parsed >= before.
		long before = System.currentTimeMillis() / 1000 * 1000;
		String now = comman.getCurrentDateTime();
		assertTrue(now, now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		long parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now).getTime();
		assertTrue(parsed >= before && parsed <= System.currentTimeMillis());
	}

	@Test
	public void resizeImageScalesWideBitmapsToTheDisplayKeepingTheRatio() {
		Activity a = activity();
		int width = a.getWindowManager().getDefaultDisplay().getWidth();
		// The source is 2w wide and w/2 tall, a 4:1 ratio; scaling its width to the display width
		// w must give height w/4, e.g. w = 320 turns 640x160 into 320x80.
		Bitmap wide = comman.resizeImage(a, Bitmap.createBitmap(width * 2, width / 2, Bitmap.Config.ARGB_8888));
		assertEquals(width, wide.getWidth());
		assertEquals(width / 4, wide.getHeight());
		Bitmap narrow = Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888);
		// A bitmap no wider than the display must come back as the very same object, not a new
		// bitmap.
		assertSame(narrow, comman.resizeImage(a, narrow));
		assertNull(comman.resizeImage(a, null));
	}

	/** An application whose external storage is unavailable: it has no external cache folder. */
	public static class NoExternalStorage extends Application {
		/**
		 * Returning null here is what drives getBasePath onto the branch that builds the path from
		 * the external storage directory.
		 */
		public File getExternalCacheDir() {
			return null;
		}
	}

	@Test
	@Config(application = NoExternalStorage.class)
	public void basePathFallsBackToTheStorageFolderWithoutAnExternalCache() {
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyGames/",
				comman.getBasePath(activity()));
	}

	@Test
	public void alertDialogClosesItsActivityOnlyWhenAsked() {
		// Runs once with close off and once with close on, each time with a fresh activity so
		// isFinishing reflects only that pass.
		for (boolean close : new boolean[] { false, true }) {
			Activity a = activity();
			comman.showAlertDialog(a, "Title", "Message", close);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Message", shadowOf(d).getMessage().toString());
			// The dialog is not cancelable, so only its button can dismiss it.
			assertFalse(shadowOf(d).isCancelable());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Drains the main looper so work queued by the button click runs before isFinishing
			// and isShowing are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(close, a.isFinishing());
			assertFalse(d.isShowing());
		}
	}
}
