/*
 * Exercises SocialActivity's Facebook wall posts, photo uploads, tweets and tabs, observing
 * outgoing requests through the static lists AsyncFacebookRunner.posted and TwitterUtils.sent.
 * Several pieces of state are shared across tests: the SessionEvents listener lists, the Utility
 * session fields, both record lists and the default shared preferences. All of them are cleared
 * before each test so one test's sign-in cannot leak into another. Background results are awaited
 * with ServerSupport.waitFor, which idles the main looper until a matching Posted record or toast
 * appears.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.app.facebook.SessionEvents;
import com.app.facebook.Utility;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.Posted;
import com.twitter.android.PrepareRequestTokenActivity;
import com.twitter.android.TwitterUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

	@Before
	public void reset() throws Exception {
		// The listener lists are private static fields, so they are reached by reflection and
		// emptied. Otherwise listeners registered by an earlier test's activity would stay
		// attached.
		for (String name : new String[] { "mAuthListeners", "mLogoutListeners" }) {
			Field list = SessionEvents.class.getDeclaredField(name);
			list.setAccessible(true);
			((List<?>) list.get(null)).clear();
		}
		Utility.mFacebook = null;
		Utility.mAsyncRunner = null;
		AsyncFacebookRunner.posted.clear();
		TwitterUtils.sent.clear();
		// Clearing default preferences ensures nothing saved by a previous test is read back.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.clear().commit();
	}

	private static SocialActivity start() {
		return Robolectric.buildActivity(SocialActivity.class).setup().get();
	}

	/**
	 * Returns the last POST recorded for the path, scanning while holding the list's monitor so
	 * additions made under the same lock cannot interleave with the loop.
	 */
	private static Posted awaitPost(final String path) throws Exception {
		final Posted[] found = new Posted[1];
		ServerSupport.waitFor(new ServerSupport.Condition() {
			public boolean holds() {
				synchronized (AsyncFacebookRunner.posted) {
					for (Posted p : AsyncFacebookRunner.posted)
						if (p.path.equals(path) && p.method.equals("POST"))
							found[0] = p;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	@Test
	public void postOnWallSignsInThenPostsAndTheStoredSessionPostsAtOnceLater() throws Exception {
		// With no session, the first click signs in and then posts the default message to the
		// user's own feed.
		start().findViewById(R.id.img_post_on_wall).performClick();
		assertEquals("Tour de india", awaitPost("me/feed").params.getString("message"));
		ServerSupport.waitFor(new ServerSupport.Condition() {
			public boolean holds() {
				return "Posted on your wall".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The token is kept and the in-memory session dropped, so the second activity must restore
		// the session from what the first sign-in left behind.
		String token = Utility.mFacebook.getAccessToken();
		Utility.mFacebook = null;
		AsyncFacebookRunner.posted.clear();
		start().findViewById(R.id.img_post_on_wall).performClick();
		assertEquals(token, Utility.mFacebook.getAccessToken());
		// The count is checked straight after the click with no wait, so with the restored session
		// the post is recorded at once, and only once.
		assertEquals(1, AsyncFacebookRunner.posted.size());
		assertEquals("Tour de india", awaitPost("me/feed").params.getString("message"));
	}

	@Test
	public void postOnEventWallGoesToThePageFeed() throws Exception {
		start().findViewById(R.id.img_post_on_GETDI_wall).performClick();
		// The event-wall button posts to a page's feed path instead of me/feed.
		assertEquals("Tour de india",
				awaitPost("123456789012345/feed").params.getString("message"));
	}

	@Test
	public void cameraPhotoIsUploadedWithItsBytes() throws Exception {
		SocialActivity activity = start();
		activity.findViewById(R.id.img_upload_photo).performClick();
		// Item 0 of the choice dialog starts the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera Intent names the output file. The test writes an 8x8 JPEG there itself,
		// creating the parent directory first.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		// RESULT_OK with null data, as a camera returns, starts the upload.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Posted photo = awaitPost("me/photos");
		// Afterwards the shot is gone from its original path, and current_path names a file whose
		// bytes are exactly the uploaded picture.
		assertFalse(shot.exists());
		assertNotNull(activity.current_path);
		assertArrayEquals(Files.readAllBytes(new File(activity.current_path).toPath()),
				photo.params.getByteArray("picture"));
		assertEquals("Tour de india", photo.params.getString("caption"));
	}

	/** The media store's answer for a picked image: its file path in the DATA column. */
	public static class PickedImages extends ContentProvider {
		/**
		 * Static so a test can set the answer before Robolectric creates the provider; null yields
		 * an empty cursor.
		 */
		static String path;

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri, projection and selection are ignored; the cursor holds one DATA row with
			// path, or no rows.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			if (path != null)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void libraryPhotoPickedBeforeSignInIsUploadedAfterIt() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		Files.write(picked.toPath(), new byte[] { 1, 2, 3 });
		PickedImages.path = picked.getPath();
		// Registers the provider under the media authority, so the content uris given as picker
		// results resolve to it.
		Robolectric.setupContentProvider(PickedImages.class, "media");
		SocialActivity activity = start();
		activity.findViewById(R.id.img_upload_photo).performClick();
		// Item 1 of the choice dialog opens the library picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The picked file's three bytes must arrive as the uploaded picture.
		assertArrayEquals(new byte[] { 1, 2, 3 }, awaitPost("me/photos").params.getByteArray("picture"));
		ServerSupport.waitFor(() -> "Photo uploaded".equals(ShadowToast.getTextOfLatestToast()));
		// a picker answer without a file path: the user is told, nothing is uploaded
		PickedImages.path = null;
		// Cleared so that the zero count below proves the second pick sent nothing.
		AsyncFacebookRunner.posted.clear();
		activity.findViewById(R.id.img_upload_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		// The toast is checked straight after the result with no wait, so the failure is reported
		// synchronously.
		assertEquals("Photo could not be read", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AsyncFacebookRunner.posted.size());
	}

	@Test
	public void tweetSignsInFirstThenSendsTheDialogText() throws Exception {
		SocialActivity activity = start();
		activity.findViewById(R.id.img_tweet).performClick();
		// Without a Twitter session the tweet click starts the sign-in screen instead of the tweet
		// dialog.
		Intent signIn = shadowOf(activity).getNextStartedActivity();
		assertEquals(PrepareRequestTokenActivity.class.getName(),
				signIn.getComponent().getClassName());
		// Running the sign-in activity completes sign-in and sends the default text, as the sent
		// list then shows.
		Robolectric.buildActivity(PrepareRequestTokenActivity.class, signIn).setup();
		assertEquals("[Tour de india]", TwitterUtils.sent.toString());
		activity.findViewById(R.id.img_tweet).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("  Ride on \n");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ServerSupport.waitFor(new ServerSupport.Condition() {
			public boolean holds() {
				return "Tweet sent !".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("[Tour de india, Ride on]", TwitterUtils.sent.toString());
	}

	@Test
	public void tabsSwitchTheFlipper() {
		SocialActivity activity = start();
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.flipper);
		activity.findViewById(R.id.ll_twitter).performClick();
		// The Twitter tab shows flipper child 1 and the Facebook tab child 0.
		assertEquals(1, flipper.getDisplayedChild());
		activity.findViewById(R.id.ll_fb).performClick();
		assertEquals(0, flipper.getDisplayedChild());
	}
}
