/*
 * Static helpers used across the app: CSS head blocks for HTML shown in web views, Base64 text
 * conversion, font loading, bitmap downscaling, device and network queries, alert dialogs and date
 * formatting. Most methods hold no state. The shared state is the two typefaces, which are filled
 * only after initialiseFonts runs, and the activity stack with its removal flag, which callers
 * push activities onto and clearStack empties. CSS font sizes come from dimension resources, read
 * as pixels, so the same HTML renders at a size that suits the screen density.
 */
package com.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Patterns;

import com.app.cyclothon.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Stack;

public class comman {

	/**
	 * Null until initialiseFonts has been called with a context.
	 */
	public static Typeface BebasNeue,gothic;

	/**
	 * Activities that callers register so clearStack can finish them together; the stack is shared
	 * across the whole process.
	 */
	public static Stack<Activity> stack = new Stack<Activity>();
	/**
	 * Set to true by clearStack and never reset in this class.
	 */
	public static boolean isStackRemove = false;
	
	/**
	 * Returns a head block that styles only elements with id p10, in the GillSans asset font at
	 * the txt_size_web size; getDimension gives pixels, and the cast drops any fraction.
	 */
	public static String getFont(Activity act) {

		int font_size_tittle = (int) act.getResources().getDimension(
				R.dimen.txt_size_web);

		String font1 = "<head><style>" + "@font-face {"
				+ "font-family: 'GillSans';" + "src: url('file:///android_asset/"
				+ "fonts/GillSans.ttc');" + "}" + "#p10 {"
				+ "font-family: 'GillSans';" + "font-size:" + font_size_tittle
				+ "px;" + "}" + "</style></head>";

		return font1;
	}
	
	
	/**
	 * Same CSS as getHead, but sized from txt_size_web_other, so these pages can use a different
	 * text size.
	 */
	public static String getHead_other(Activity act) {

		int font_size_tittle = (int) act.getResources().getDimension(
				R.dimen.txt_size_web_other);
		Logger.errorLog("font size " + font_size_tittle);
		String head = "<head><style>" + "@font-face {"
				+ "  font-family: 'GillSans';"
				+ "  src: url('file:///android_asset/fonts/GillSans.ttc');"
				+ " }" + "body {" + "font-family: 'GillSans';"
				+ "font-size:" + font_size_tittle + "px;" + "}" + "p,ul {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "strong {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "#p20 {"
				+ "align:left;" + "font-family:'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "padding-bottom:0;"
				+ "margin-bottom:0;" + "}" + "#p10 {"
				+ "font-family: 'GillSans';" + " font-size:"
				+ font_size_tittle + "px;" + "}" + " table,tr,td {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "h1 {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "</style></head>";

		return head;
	}

	public static boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}


	/**
	 * Builds a head block that styles body, p, ul, strong, table cells, h1 and ids p20 and p10,
	 * all in GillSans at one pixel size taken from txt_size_web.
	 */
	public static String getHead(Activity act) {

		int font_size_tittle = (int) act.getResources().getDimension(
				R.dimen.txt_size_web);
		Logger.errorLog("font size " + font_size_tittle);
		String head = "<head><style>" + "@font-face {"
				+ "  font-family: 'GillSans';"
				+ "  src: url('file:///android_asset/fonts/GillSans.ttc');"
				+ " }" + "body {" + "font-family: 'GillSans';"
				+ "font-size:" + font_size_tittle + "px;" + "}" + "p,ul {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "strong {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "#p20 {"
				+ "align:left;" + "font-family:'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "padding-bottom:0;"
				+ "margin-bottom:0;" + "}" + "#p10 {"
				+ "font-family: 'GillSans';" + " font-size:"
				+ font_size_tittle + "px;" + "}" + " table,tr,td {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "h1 {"
				+ "font-family: 'GillSans';" + "font-size:"
				+ font_size_tittle + "px;" + "}" + "</style></head>";

		return head;
	}

	
	/**
	 * Decodes with DEFAULT flags and builds text from the bytes in the platform default charset;
	 * input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
	 */
	public static String getDecodedValue(String source)
	{
		return new String(Base64.decode(source, Base64.DEFAULT));
	}
	
	
	/**
	 * Encodes the bytes of source in the platform default charset; with DEFAULT flags the output
	 * is wrapped into lines and ends in a newline.
	 */
	public static String getEncodedValue(String source)
	{
		return Base64.encodeToString(source.getBytes(), Base64.DEFAULT);
	}
	
	
	/**
	 * Must run before any code reads gothic or BebasNeue; createFromAsset fails if an asset file
	 * is absent.
	 */
	public static void initialiseFonts(Context ctx){

		gothic = Typeface.createFromAsset(ctx.getAssets(), "GOTHIC_0.TTF");
		
		BebasNeue = Typeface.createFromAsset(ctx.getAssets(), "BebasNeue.otf");
		
	}
	
	
	/**
	 * Scales to exactly width by height, without checking the aspect ratio, and only when the
	 * bitmap is wider than the display; otherwise, and for null, it returns the same reference.
	 */
	public static Bitmap resizeImage(Activity act, Bitmap bitmapLogo,
			int width, int height) {
		if (bitmapLogo != null) {
			if (bitmapLogo.getWidth() > act.getWindowManager()
					.getDefaultDisplay().getWidth()) {

				Logger.logger("witdh " + width);
				Logger.logger("height " + height);

				bitmapLogo = Bitmap.createScaledBitmap(bitmapLogo, width,
						height, true);
			}
		}

		return bitmapLogo;
	}
	
	
	/**
	 * Returns null, or a bitmap no wider than the display, unchanged.
	 */
	public static Bitmap resizeImage(Activity act, Bitmap bitmapLogo) {
		if (bitmapLogo != null) {
			if (bitmapLogo.getWidth() > act.getWindowManager()
					.getDefaultDisplay().getWidth()) {

				// scale down to the display width, keeping the aspect ratio
				float ratio = (float) act.getWindowManager()
						.getDefaultDisplay().getWidth()
						/ bitmapLogo.getWidth();

				// For example, a display 720 wide and a 1440x900 bitmap give a ratio of 0.5, so
				// 720x450; the int casts drop any fractions.
				float width = ratio * bitmapLogo.getWidth();
				float height = ratio * bitmapLogo.getHeight();

				bitmapLogo = Bitmap.createScaledBitmap(bitmapLogo, (int) width,
						(int) height, true);
			}
		}

		return bitmapLogo;
	}

	/**
	 * Returns only the device model; the context is not used.
	 */
	public static String getUserAgent(Context c){
		return android.os.Build.MODEL;
	}

	/**
	 * API level as decimal text, for example "21".
	 */
	public static String getOsVersion(Context c){

		String os_version = Build.VERSION.SDK_INT+"";
		return os_version;
	}


	
	/**
	 * Finishes each registered activity from the bottom of the stack upward, then empties the
	 * stack so no finished activity stays referenced.
	 */
	public static void clearStack()
	{
		for (int i = 0 ; i <stack.size() ; i++ )
		{
			stack.get(i).finish();
		}
		
		isStackRemove = true;		
		stack.clear();
	}
	
	
	 /**
	  * Treats uri as a package name: getPackageInfo succeeds for an installed package and throws
	  * NameNotFoundException otherwise, which becomes false.
	  */
	 public static boolean appInstalledOrNot(Context c, String uri) {
         PackageManager pm = c.getPackageManager();
         boolean app_installed = false;
         try {
                 pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                 app_installed = true;
         } catch (PackageManager.NameNotFoundException e) {
                 app_installed = false;
         }
         return app_installed;
 }
	
	 /**
	  * Returns the TelephonyManager device id, which can be null when it is not available.
	  */
	 public static String getIMEINo(Context context){
		 
		 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         String imei = tm.getDeviceId();
		 
         return imei;
	 }
	
	
	 /**
	  * Returns getSubscriberId, which can be null when no SIM is present.
	  */
	 public static String GetIMSInumber(Context context){
		 
		 TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));       
         String getSimSerialNumber = telephonyManager.getSubscriberId();
		 
         return getSimSerialNumber;
	 }

	
	/**
	 * Prefers the app's external cache directory and adds a trailing slash; when that is null or
	 * missing, it falls back to a MyGames folder under the shared external storage root.
	 */
	public static String getBasePath(Activity act) {

		String dir = "";

		File root = act.getApplication().getExternalCacheDir();

		if (root != null && root.exists()) {
			dir = root.getAbsolutePath() + "/";
		} else {
			root = Environment.getExternalStorageDirectory();
			dir = root.getAbsolutePath() + "/MyGames/";
		}

		return dir;

	}
	
	/**
	 * With needToClose set, act must be an Activity, because the OK handler casts it before
	 * calling finish.
	 */
	public static void showAlertDialog(final Context act, String title,
			String msg, final boolean needToClose) {
		
		AlertDialog alert = new AlertDialog.Builder(act)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (needToClose) {
							((Activity) act).finish();
						}

					}
				}).create();

		if (title != null) {
			alert.setTitle(title);
		}

		if (msg != null) {
			alert.setMessage(msg);
		}

		alert.show();
		// Set after show, so back presses and outside taps cannot dismiss the dialog; only OK
		// closes it.
		alert.setCancelable(false);
	}
	
	
	/**
	 * Starts as true and becomes false only when wifi is not connected, mobile data is neither
	 * connected nor connecting, and WiMAX is absent or not connected. Below API level 8 the WiMAX
	 * test is skipped, so mobile state alone decides. Any exception, such as a missing service,
	 * leaves the result true.
	 */
	public static boolean isNetworkAvailable(Context mContext) {
		 
		 boolean available = true;
		 try {
		  ConnectivityManager connec = (ConnectivityManager) mContext
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		  if (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null
		    || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
		   TelephonyManager tm = (TelephonyManager) mContext
		     .getSystemService(Context.TELEPHONY_SERVICE);
		 
		   if (tm.getDataState() != TelephonyManager.DATA_CONNECTED
		     && tm.getDataState() != TelephonyManager.DATA_CONNECTING
		     && (Integer.parseInt(android.os.Build.VERSION.SDK) < 8
		       || connec.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) == null
		       || connec.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState() != NetworkInfo.State.CONNECTED)) {
		    available = false;
		   }
		  }
		 
		 } catch (Exception e) {
		 
		 }
		 return available;
		}


	/**
	 * Formats the current local time as yyyy-MM-dd HH:mm:ss on a 24-hour clock, and also prints
	 * and logs it.
	 */
	public static String getCurrentDateTime(){

		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());

		Logger.errorLog("date time " + formattedDate);

		return formattedDate;

	}
	
	
}
