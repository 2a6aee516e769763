/*
 * Runs a screen with a slide-in navigation menu and a two-page flipper of sharing actions, one
 * page for Facebook and one for Twitter. Button clicks reach onClick, which either shares at once
 * or first starts a Facebook login or a Twitter token flow. After a Facebook login, SessionEvents
 * calls FbAPIsAuthListener, which calls requestUserData, and UserRequestListener then uses
 * counter_facebook to resume the action the user picked. Photo sharing runs selectImage, then the
 * camera or picker activity, then onActivityResult, which stores current_path and routes the file
 * by isTwitter. Twitter network calls run on new threads and post a toast back through
 * mTwitterHandler.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.app.facebook.BaseRequestListener;
import com.app.facebook.SessionEvents;
import com.app.facebook.SessionStore;
import com.app.facebook.Utility;
import com.app.util.Logger;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.twitter.android.PrepareRequestTokenActivity;
import com.twitter.android.TwitterUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class SocialActivity extends Activity implements View.OnClickListener{

	/**
	 * Child 0 holds the Facebook actions and child 1 the Twitter actions; the ll_fb and ll_twitter
	 * tabs switch between them in onClick.
	 */
	ViewFlipper flipper;

	ListView list;
	private LinearLayout 		layout;
	private ListView 			listMenu;
	private MenuLazyAdapter 	menuAdapter;
	private TextView 			appName;
	/**
	 * Tracks whether the side menu is shown. Swipes, openCloseMenu and menu item clicks all check
	 * or reset it so each MenuEventController.open is paired with a close.
	 */
	private boolean 			open 				= false;

	private Handler mHandler = new Handler();
	/**
	 * Passed to Facebook.authorize and matched in onActivityResult so the login result is handed
	 * back to the SDK; the camera and picker codes below are told apart in the same method.
	 */
	final static int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
	static final int REQUEST_CAMERA = 1;
	static final int SELECT_FILE = 2;

	/**
	 * Path of the last captured or picked photo, kept so UserRequestListener case 1 can retry the
	 * upload after a login that interrupted it.
	 */
	String current_path;
	ProgressDialog dialog_facebook;
	/**
	 * Pending Facebook action, set in onClick before any login: 0 wall post, 1 photo upload, 2
	 * share_other. UserRequestListener reads it once the session is valid.
	 */
	int counter_facebook;
	/**
	 * Chooses the destination of a photo in onActivityResult, so it must be set before selectImage
	 * starts the camera or picker.
	 */
	boolean isTwitter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social);

		//FACEBOOK WORK
		dialog_facebook=new ProgressDialog(this);
		dialog_facebook.setMessage("Please wait...");
		dialog_facebook.setCancelable(false);



		//TWITTER WORK
		flipper = (ViewFlipper) findViewById(R.id.flipper);



		// Allows every operation on the main thread, which covers disk work done there, such as
		// the bitmap decode and write in onActivityResult.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = 
					new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		findViewById(R.id.ll_fb).setOnClickListener(this);
		findViewById(R.id.ll_twitter).setOnClickListener(this);

		findViewById(R.id.img_post_on_GETDI_wall).setOnClickListener(this);
		findViewById(R.id.img_post_on_wall).setOnClickListener(this);
		findViewById(R.id.img_upload_photo).setOnClickListener(this);

		findViewById(R.id.img_post_on_GETDI_wall_twit).setOnClickListener(this);
		findViewById(R.id.img_tweet).setOnClickListener(this);
		findViewById(R.id.img_upload_phot_twit).setOnClickListener(this);


		//MISC
		listMenu=(ListView)findViewById(R.id.listMenu);
		appName=(TextView)findViewById(R.id.appName);

		layout=(LinearLayout)findViewById(R.id.layoutToMove);
		// Uses the shared MenuEventController.menuArray when it has entries, otherwise the default
		// menu built for this context.
		this.menuAdapter= new MenuLazyAdapter(this,MenuEventController.menuArray.size()==0?MenuEventController.getMenuDefault(this):MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);

		// A right swipe opens the menu and a left swipe closes it. The open guard makes repeated
		// swipes in the same direction do nothing.
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {

				if(!open){
					open=true;
					MenuEventController.open(SocialActivity.this, layout,appName);
					MenuEventController.closeKeyboard(SocialActivity.this, getCurrentFocus());
				}
			}
			public void onSwipeLeft() {

				if(open){
					open=false;
					MenuEventController.close(SocialActivity.this, layout,appName);
					MenuEventController.closeKeyboard(SocialActivity.this, getCurrentFocus());
				}
			}
		});

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Logger.errorLog("possiyion "+position);
				Intent intent=null;
				// Positions 0 to 9 map to screens in menu order; position 8 starts a new copy of
				// this same activity. The two gallery cases share one screen and differ only in
				// the "type" extra.
				switch (position) {

				case 0:
					intent=new Intent(SocialActivity.this,RaceEventsActivity.class);
					break;
				case 1:
					intent=new Intent(SocialActivity.this,LiveTVScreen.class);
					break;
				case 2:
					intent=new Intent(SocialActivity.this,GalleryEventsList.class);
					intent.putExtra("type","p");
					break;
				case 3:
					intent=new Intent(SocialActivity.this,GalleryEventsList.class);
					intent.putExtra("type","v");
					break;
				case 4:
					intent=new Intent(SocialActivity.this,TrainingActivity.class);

					break;
				case 5:
					intent=new Intent(SocialActivity.this,ExpoInfoActivity.class);
					break;
				case 6:

					intent=new Intent(SocialActivity.this,RegistrationActivity.class);
					break;
				case 7:
					intent=new Intent(SocialActivity.this,ResultActivity.class);

					break;
				case 8:
					intent=new Intent(SocialActivity.this,SocialActivity.class);

					break;
				case 9:
					intent=new Intent(SocialActivity.this,TDIInfoActivity.class);
					break;

				default:
					break;
				}
				// The menu is closed and this activity finished after the launch, so only the
				// chosen screen remains rather than a stack of menu screens.
				open=false;
				MenuEventController.close(SocialActivity.this, layout,appName);
				MenuEventController.closeKeyboard(SocialActivity.this, view);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Toggles the menu from a view click, flipping open and making the matching controller call;
	 * the keyboard is hidden either way.
	 */
	public void openCloseMenu(View view) {
		if(!open){
			open=true;
			MenuEventController.open(SocialActivity.this, layout,appName);
			MenuEventController.closeKeyboard(SocialActivity.this, view);
		}
		else{
			open=false;
			MenuEventController.close(SocialActivity.this, layout,appName);
			MenuEventController.closeKeyboard(SocialActivity.this, view);
		}

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_post_on_wall:
			// The action code is set before sharing, so a login started by shareToFacebook resumes
			// as a wall post.
			counter_facebook=0;
			shareToFacebook("Tour de india");
			break;
		case R.id.img_upload_photo:
			counter_facebook=1;
			// Clears isTwitter so the photo chosen next is sent to Facebook.
			isTwitter=false;
			selectImage();
			break;
		case R.id.img_post_on_GETDI_wall:
			counter_facebook=2;
			shareToTDIWall();

			break;
		case R.id.img_tweet:
			// Each Twitter case reloads prefs into the field that sendTweet and
			// uploadPHoto_twitter read later. Without a stored token, PrepareRequestTokenActivity
			// is started with a default tweet_msg.
			prefs = PreferenceManager.getDefaultSharedPreferences(SocialActivity.this);
			boolean isAuthenticated= TwitterUtils.isAuthenticated(prefs);
			if(isAuthenticated){
				enterTwitterText();
			}else{
				Intent i = new Intent(getApplicationContext(), PrepareRequestTokenActivity.class);
				i.putExtra("tweet_msg", "Tour de india");
				startActivity(i);
			}
			break;
		case R.id.img_upload_phot_twit:

			prefs = PreferenceManager.getDefaultSharedPreferences(SocialActivity.this);
			boolean isAuthenticated_new= TwitterUtils.isAuthenticated(prefs);
			if(isAuthenticated_new){
				isTwitter=true;
				selectImage();

			}else{
				Intent i = new Intent(getApplicationContext(), PrepareRequestTokenActivity.class);
				i.putExtra("tweet_msg", "Tour de india");
				startActivity(i);
			}
			break;

		case R.id.img_post_on_GETDI_wall_twit:
			prefs = PreferenceManager.getDefaultSharedPreferences(SocialActivity.this);
			boolean isAuthenticated_newww= TwitterUtils.isAuthenticated(prefs);
			if(isAuthenticated_newww){
				enterTwitterText();
			}else{
				Intent i = new Intent(getApplicationContext(), PrepareRequestTokenActivity.class);
				i.putExtra("tweet_msg", "Tour de india");
				startActivity(i);
			}

			break;

		case R.id.ll_fb:
			// Tab switch: shows the Facebook page and gives its tab the highlighted icon and
			// background while clearing the Twitter tab; the ll_twitter case mirrors this.
			flipper.setDisplayedChild(0);
			((ImageView)findViewById(R.id.img_fb)).setImageResource(R.drawable.ic_fb_f);
			((ImageView)findViewById(R.id.img_twitter)).setImageResource(R.drawable.ic_twitter);

			((LinearLayout)findViewById(R.id.ll_fb)).setBackgroundResource(R.drawable.bottom_bg_f);
			((LinearLayout)findViewById(R.id.ll_twitter)).setBackgroundColor(Color.TRANSPARENT);
			break;
		case R.id.ll_twitter:
			flipper.setDisplayedChild(1);
			((ImageView)findViewById(R.id.img_fb)).setImageResource(R.drawable.ic_fb);
			((ImageView)findViewById(R.id.img_twitter)).setImageResource(R.drawable.ic_twitter_f);

			((LinearLayout)findViewById(R.id.ll_fb)).setBackgroundColor(Color.TRANSPARENT);
			((LinearLayout)findViewById(R.id.ll_twitter)).setBackgroundResource(R.drawable.bottom_bg_f);
			break;

		default:
			break;
		}
	}



	//********************* FACEBOOK INTEGRATION **********************//
	String[] permissions= new String[] {"offline_access","publish_stream","photo_upload"};
	Handler handle=new Handler();
	/**
	 * Creates the shared Facebook and AsyncFacebookRunner in Utility only when none exists,
	 * restores the saved session, and registers the auth and logout listeners in that same branch,
	 * so they are added once for each new instance. With a valid session it fetches user data;
	 * otherwise it opens the login flow with LoginDialogListener.
	 */
	private void fb_login() {
		if (Utility.mFacebook == null) {
			Utility.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
			Utility.mAsyncRunner = new AsyncFacebookRunner(Utility.mFacebook);
			SessionStore.restore(Utility.mFacebook, this);
			SessionEvents.addAuthListener(new FbAPIsAuthListener());
			SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		}

		Logger.systemLog(""+Utility.mFacebook.isSessionValid());
		if (Utility.mFacebook.isSessionValid()) {
			requestUserData();
		} else {
			Logger.systemLog("Loading login screen...");
			Utility.mFacebook.authorize(SocialActivity.this, permissions,AUTHORIZE_ACTIVITY_RESULT_CODE, new LoginDialogListener());
		}



	}
	/**
	 * Title passed to the most recent share call.
	 */
	String tittle;
	/**
	 * Uploads the file at filepath when a session is valid. Otherwise it logs in with
	 * shareLoginDialogListener; the success then reaches requestUserData, and counter_facebook 1
	 * calls this method again with current_path.
	 */
	protected void shareToFacebook_Photo(String filepath,String tittle) {
		Log.e("shareToFacebook fdas f", "yes");
		this.tittle=tittle;
		if (Utility.mFacebook == null) {
			Log.e("shareToFacebook fdas f", "null");
			Utility.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
			Utility.mAsyncRunner = new AsyncFacebookRunner(Utility.mFacebook);
			SessionStore.restore(Utility.mFacebook, this);
			SessionEvents.addAuthListener(new FbAPIsAuthListener());
			SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		}

		if (Utility.mFacebook.isSessionValid()) {
			Utility.upload_FB(SocialActivity.this, filepath);
		} else {
			Logger.systemLog("Loading login screen...Sharing");
			Utility.mFacebook.authorize(SocialActivity.this, permissions,AUTHORIZE_ACTIVITY_RESULT_CODE, new shareLoginDialogListener());
		}
	}

	/**
	 * Shares through Utility.share_other when a session is valid, otherwise logs in first;
	 * counter_facebook 2 resumes the share after login.
	 */
	protected void shareToTDIWall() {
		Log.e("shareToFacebook fdas f", "yes");
		if (Utility.mFacebook == null) {
			Log.e("shareToFacebook fdas f", "null");
			Utility.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
			Utility.mAsyncRunner = new AsyncFacebookRunner(Utility.mFacebook);
			SessionStore.restore(Utility.mFacebook, this);
			SessionEvents.addAuthListener(new FbAPIsAuthListener());
			SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		}

		if (Utility.mFacebook.isSessionValid()) {
			Utility.share_other(SocialActivity.this,"Tour de india");
		} else {
			Logger.systemLog("Loading login screen...Sharing");
			Utility.mFacebook.authorize(SocialActivity.this, permissions,AUTHORIZE_ACTIVITY_RESULT_CODE, new shareLoginDialogListener());
		}
	}
	/**
	 * Posts tittle to the wall through Utility.shareOnWall, or logs in first; counter_facebook 0
	 * resumes the post after login.
	 */
	protected void shareToFacebook(String tittle) {
		Log.e("shareToFacebook fdas f", "yes");
		this.tittle=tittle;
		if (Utility.mFacebook == null) {
			Utility.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
			Utility.mAsyncRunner = new AsyncFacebookRunner(Utility.mFacebook);
			SessionStore.restore(Utility.mFacebook, this);
			SessionEvents.addAuthListener(new FbAPIsAuthListener());
			SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		}

		if (Utility.mFacebook.isSessionValid()) {
			Utility.shareOnWall(SocialActivity.this,tittle, false);
		} else {
			Logger.systemLog("Loading login screen...Sharing");
			Utility.mFacebook.authorize(SocialActivity.this, permissions,AUTHORIZE_ACTIVITY_RESULT_CODE, new shareLoginDialogListener());
		}
	}




	/**
	 * Requests only the name field of "me"; the reply serves as the signal that the session works
	 * and the pending action can run.
	 */
	public void requestUserData() {
		Logger.systemLog("Fetching user name, profile pic...");
		Bundle params = new Bundle();
		params.putString("fields", "name");
		Utility.mAsyncRunner.request("me", params, new UserRequestListener());
	}

	/**
	 * Callbacks arrive from the runner's request thread, so every dialog or UI step is posted to
	 * mHandler. A response that is not JSON is only logged, which leaves the dialog showing and
	 * skips the pending action.
	 */
	public class UserRequestListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {

				jsonObject = new JSONObject(response);
				Logger.logger("jsonObject "+jsonObject.toString());
				mHandler.post(new Runnable() {
					public void run() {
						dialog_facebook.dismiss();


						// Resumes the action stored by onClick. For case 1 the session is now
						// valid, so shareToFacebook_Photo uploads directly; values other than 0 to
						// 2 do nothing.
						switch (counter_facebook) {
						case 0:
							Utility.shareOnWall(SocialActivity.this,"Tour de india", false);
							break;
						case 1:
							isTwitter=false;
							shareToFacebook_Photo(current_path,"Tour de india");
							break;
						case 2:
							Utility.share_other(SocialActivity.this,"Tour de india");
							break;
						}
					}
				});



			} catch (JSONException e) {
				Logger.printStackTrace(e);
			}

		}

		/**
		 * Each failure hides the progress dialog on the UI thread before passing on to the base
		 * listener's handling.
		 */
		public void onFacebookError(FacebookError e, final Object state) {

			mHandler.post(new Runnable() {
				public void run() {

					dialog_facebook.dismiss();

				}
			});
			super.onFacebookError(e, state);
		}

		/**
		 * Called when a FileNotFoundException has occurred during a request.
		 */
		public void onFileNotFoundException(FileNotFoundException e,
				final Object state) {

			mHandler.post(new Runnable() {
				public void run() {

					dialog_facebook.dismiss();
				}
			});
			super.onFileNotFoundException(e, state);
		}

		/**
		 * Called when an IOException has occurred during a request.
		 */
		public void onIOException(IOException e, final Object state) {

			mHandler.post(new Runnable() {
				public void run() {

					dialog_facebook.dismiss();

				}
			});
			super.onIOException(e, state);
		}

		/**
		 * Called when a MalformedURLException has occurred during a request.
		 */
		public void onMalformedURLException(MalformedURLException e,
				final Object state) {

			super.onMalformedURLException(e, state);
		}

	}

	/**
	 * Joins login success from SessionEvents to requestUserData, which resumes the pending action;
	 * failures are ignored here.
	 */
	public class FbAPIsAuthListener implements SessionEvents.AuthListener {

		public void onAuthSucceed() {
			requestUserData();
		}

		public void onAuthFail(String error) {

		}
	}


	/*
	 * The Callback for notifying the application when log out
	 * starts and finishes.
	 */
	public class FbAPIsLogoutListener implements SessionEvents.LogoutListener {
		@Override
		public void onLogoutBegin() {

		}

		@Override
		public void onLogoutFinish() {

		}
	}
	/**
	 * Used by fb_login. A completed login shows the progress dialog, then reports success so
	 * FbAPIsAuthListener fetches user data. Errors and cancel are reported as login errors with
	 * their message.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {
			dialog_facebook.show();
			SessionEvents.onLoginSuccess();

		}

		@Override
		public void onFacebookError(FacebookError error) {
			Logger.systemLog(error.getMessage());
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onError(DialogError error) {
			Logger.systemLog(error.getMessage());
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onCancel() {
			Logger.systemLog("Action Canceled");
			SessionEvents.onLoginError("Action Canceled");
		}
	}
	/**
	 * Same as LoginDialogListener but shows no progress dialog; used by the three share methods.
	 */
	private final class shareLoginDialogListener implements Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {


			SessionEvents.onLoginSuccess();

		}

		@Override
		public void onFacebookError(FacebookError error) {
			Logger.systemLog(error.getMessage());
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onError(DialogError error) {
			Logger.systemLog(error.getMessage());
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onCancel() {
			Logger.systemLog("Action Canceled");
			SessionEvents.onLoginError("Action Canceled");
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The authorization result goes to authorizeCallback so the SDK can finish the login
		// started with this request code.
		if (requestCode == AUTHORIZE_ACTIVITY_RESULT_CODE) {
			Logger.systemLog("-1Activity "+requestCode + " result "+resultCode);
			Utility.mFacebook
			.authorizeCallback(requestCode, resultCode, data);

			Logger.systemLog("username : "+Utility.mFacebook.isSessionValid());
		}
		// Cancelled camera or picker results skip everything below.
		if (resultCode == RESULT_OK) {

			// The camera wrote temp.jpg into external storage, as set in selectImage. The file is
			// decoded, deleted, and written again as a quality 85 JPEG named by the current time
			// in milliseconds, so each capture keeps its own file while temp.jpg is reused.
			if (requestCode == REQUEST_CAMERA) {

				// Find the captured temp.jpg; falls back to the storage directory itself
				File f = new File(Environment.getExternalStorageDirectory().toString());
				for (File temp : f.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						f = temp;
						break;
					}
				}
				try {
					BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
					Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath(),btmapOptions);         

					String path = Environment.getExternalStorageDirectory().getPath();
					f.delete();

					f = new File(path,String.valueOf(System.currentTimeMillis())+ ".jpg");
					Logger.logger("file path in camera "+f.getAbsolutePath());
					try {
						OutputStream fOut = new FileOutputStream(f);

						bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
						fOut.flush();
						fOut.close();

						// The saved path is stored before routing so a Facebook login started by
						// shareToFacebook_Photo can reuse it in UserRequestListener.
						current_path=f.getPath();
						if(isTwitter){
							uploadPHoto_twitter(f.getPath());
						}else{
							shareToFacebook_Photo(f.getPath(),"tour de india");
							
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == SELECT_FILE) {

				// The picker returns a content URI that getPath turns into a file path. A null
				// path shows a toast and returns, leaving current_path unchanged.
				Uri selectedImageUri = data.getData();

				String tempPath = getPath(selectedImageUri, SocialActivity.this);
				Logger.logger("file path in file "+tempPath);
				if(tempPath==null){
					Toast.makeText(SocialActivity.this, "Photo could not be read", Toast.LENGTH_SHORT).show();
					return;
				}
				current_path=tempPath;
				if(isTwitter){
					uploadPHoto_twitter(tempPath);
				}else{
					shareToFacebook_Photo(tempPath,"Tour de india");
				}

			}

		}
	}

	//******************** TWITTER INTEGRATION ****************//
	private final Handler mTwitterHandler = new Handler();

	/**
	 * Posted to the main thread only after a Twitter send or upload returns normally; failures are
	 * only logged and show no toast.
	 */
	final Runnable mUpdateTwitterNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(), "Tweet sent !", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Asks for tweet text in a three-line field. OK trims the text and passes it to
	 * shareToTwitter, which checks authentication again; empty input is passed on as an empty
	 * string.
	 */
	private void enterTwitterText() {

		AlertDialog.Builder alert = new AlertDialog.Builder(SocialActivity.this);
		final EditText input = new EditText(SocialActivity.this);

		input.setLines(3);
		input.setMinLines(3);
		alert.setView(input);
		alert.setTitle("Enter text to tweet on twitter");

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString().trim();
				shareToTwitter(value);

			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		alert.show();
	}

	/**
	 * Sends on a new thread to keep the network call off the UI thread. It reads the prefs field,
	 * so a caller must have set prefs first, as shareToTwitter does.
	 */
	public void sendTweet(final String text) {
		Thread t = new Thread() {
			public void run() {
				try {
					TwitterUtils.sendTweet(prefs, text);
					mTwitterHandler.post(mUpdateTwitterNotification);

				} catch (Exception ex) {
					Logger.printStackTrace(ex);
				}
			}
		};
		t.start();
	} 

	private SharedPreferences prefs;


	/**
	 * Reloads prefs, then tweets if a token is stored; otherwise it starts the token flow with
	 * this text as tweet_msg.
	 */
	protected void shareToTwitter(String text) {

		prefs = PreferenceManager.getDefaultSharedPreferences(SocialActivity.this);
		boolean isAuthenticated= TwitterUtils.isAuthenticated(prefs);
		if(isAuthenticated){
			sendTweet(text);
		}else{
			Intent i = new Intent(getApplicationContext(), PrepareRequestTokenActivity.class);
			i.putExtra("tweet_msg", text);
			startActivity(i);
		}


	}
	
	/**
	 * Uploads the file on a new thread using the prefs field as it stands when the thread runs;
	 * onClick has already loaded prefs before this path is reached.
	 */
	public void uploadPHoto_twitter(final String file_path) {

		Thread t = new Thread() {
			public void run() {
				try {
					File picture = new File(file_path);
					TwitterUtils.sendImage(prefs, picture);
					mTwitterHandler.post(mUpdateTwitterNotification);

				} catch (Exception ex) {
					Logger.printStackTrace(ex);
				}
			}
		};
		t.start();
		prefs = PreferenceManager.getDefaultSharedPreferences(SocialActivity.this);
		prefs.getString("oauth_token", "");
		prefs.getString("oauth_token_secret", "");

	}

	/**
	 * Reads the DATA column of the first row returned for the URI; managedQuery ties the cursor to
	 * this activity's lifecycle. A null cursor, a missing column or zero rows gives null, which
	 * onActivityResult turns into a toast.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = activity
				.managedQuery(uri, projection, null, null, null);
		// A provider without a row or a DATA column gives no path.
		if (cursor == null || cursor.getColumnIndex(MediaStore.MediaColumns.DATA) < 0 || cursor.getCount() == 0)
			return null;
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Offers camera, library or cancel, matched by label text, so a renamed label must be changed
	 * in both places. The camera writes to temp.jpg in external storage, where onActivityResult
	 * looks for it; the library pick goes through a chooser. Both return through onActivityResult
	 * with their request codes.
	 */
	private void selectImage() {
		final CharSequence[] items = { "Take Photo", "Choose from Library",
		"Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(SocialActivity.this);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Take Photo")) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp.jpg")));
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (items[item].equals("Choose from Library")) {
					Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
}
