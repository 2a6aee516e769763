/*
 * Sends HTTP requests and returns the response body as one string. HttpURLConnection serves the
 * GET with retries and the raw-bytes POST; the Apache HttpClient serves the form-encoded POST and
 * a plain GET. Failures inside the request are caught and mapped to a sentinel: most methods
 * return "-1", while the byte-array POST returns an empty string. GetDataFromServer's background
 * task calls postDataOnServerPOST when it has form pairs and postDataOnServer with only a URL
 * otherwise.
 */
package com.app.network;

import android.util.Log;

import com.app.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpProcess {

	/**
	 * Starts the counter at 2, so an empty or whitespace-only body causes at most two repeats,
	 * three requests in all.
	 */
	public static String postDataOnServer(final String GETRequest)
			throws IOException {
		return doit(GETRequest, 2);
	}

	// Performs a GET request; an empty response is retried up to counter more times.
	private static String doit(final String GETRequest, int counter) throws IOException {
		Logger.logger("Request : " , GETRequest);
		
		try { 
			URL url = null;
		
		try {
			// A malformed URL raises MalformedURLException, a subclass of IOException, so it is
			// caught here and returns "-1" before any connection is tried.
			url = new URL(GETRequest);
		} catch (IOException ext) {
			Log.e("IOException : ", ext.toString());
			return "-1";
		}
		
		HttpURLConnection con = null;

		try {

			try {
				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("GET");
				con.setDoInput(true);
				con.setDoOutput(false);
				con.connect();
			} catch (IOException ioe) {
				Log.e("IOException : ", ioe.toString());
				return "-1";
			}
			
			
			int len = 0;
			BufferedReader in = new BufferedReader(new InputStreamReader(con
					.getInputStream()));
			StringBuffer res = new StringBuffer();
			// Reads in 1000-char chunks and appends them as they are, so line breaks in the body
			// are kept, unlike the readLine-based methods below.
			char[] chBuff = new char[1000];
			while ((len = in.read(chBuff)) > 0) {
				res.append(new String(chBuff, 0, len));
			}
			in.close();
			Logger.logger("Responce  :" , res.toString());
			String response = res.toString();
			// Worked case: with counter 2 the body is "", so it recurses with 1 and gets "" again,
			// then recurses with 0. That last call returns its "" unchanged because the counter is
			// spent. A "-1" from a retry is also returned as it is.
			if(counter>0&&(response==null||response.trim().equals("")))
					response =doit(GETRequest, counter-1);
			return response;
			
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
	}

	public static String postDataOnServer(String urlString, byte[] content) {
		Logger.logger("Posting URL: " + urlString);

		String responseStr = "";
		HttpURLConnection con;
		try {
			URL url = new URL(urlString);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			// Any failure while opening the connection returns "" here rather than "-1", so
			// callers of this overload must test for an empty string.
			con.connect();
		} catch (Exception e) {
			Logger.logger("Error in open connection :" + e.toString());
			return "";
		}
		try {
			OutputStream os = con.getOutputStream();
			// The whole byte array is written as given, with no encoding; a null content throws
			// inside the try and also yields "".
			os.write(content, 0, content.length);
			os.flush();
			os.close();

			BufferedReader in = new BufferedReader(new InputStreamReader(con
					.getInputStream()), 8000);
			String decodedString = "";
			String fullDoc = "";
			// Lines are joined with no separator, so a multi-line body comes back as a single
			// line.
			while ((decodedString = in.readLine()) != null) {
				fullDoc += decodedString;
			}
			in.close();
			responseStr = fullDoc;
			Logger.logger("Posting Response: " + responseStr);
			return responseStr;
		} catch (Exception e) {
			responseStr = "";
			Logger.logger("Error Posting data : " + e.toString());
			return responseStr;
		}
	}
	public static String postDataOnServerPOST(String urlString,List<NameValuePair> nameValuePairs) {
		Logger.logger("urlString :: ",urlString);
		try {
			// A new client is built on each call, and UrlEncodedFormEntity form-URL-encodes the
			// pairs into the request body.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(urlString);
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse res = httpClient.execute(post);
			BufferedReader in = new BufferedReader(new InputStreamReader(
			res.getEntity().getContent()), 8000);
			String decodedString = "";
			String responseStr = "";
			// As in the byte-array POST, readLine drops line breaks, and any exception, including
			// a null entity, returns "-1".
			while ((decodedString = in.readLine()) != null) {
				responseStr += decodedString;
			}
			Log.e("postDataOnServerPOST Response: ", responseStr);
			in.close();
			return responseStr;
		} catch (Exception e) {
			String responseStr = "-1";
			Log.e("Error postDataOnServerPOST() : ", e.toString());
			return responseStr;
		}
	}
	public static String getData(String GETRequest) {
	        HttpClient httpClient = new DefaultHttpClient();
	        // URI.create runs before the try, so an invalid URL string throws
	        // IllegalArgumentException to the caller instead of returning "-1".
	        HttpGet httpGet = new HttpGet(URI.create(GETRequest));
	        try {
	               HttpResponse httpResponse = httpClient.execute(httpGet);       
	               InputStream inputStream = httpResponse.getEntity().getContent();
	               InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	               BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	                      StringBuilder stringBuilder = new StringBuilder();
	                      String bufferedStrChunk = null;
	                      while((bufferedStrChunk = bufferedReader.readLine()) != null)
	                      {
	                             stringBuilder.append(bufferedStrChunk);
	                      }
	                      Logger.logger("Returning value of doInBackground :" + stringBuilder.toString());
	               return stringBuilder.toString();
	        }
	        catch (ClientProtocolException cpe) {
	               System.out.println("Exception generates caz of httpResponse :" + cpe);
	               cpe.printStackTrace();
	               return "-1";
	        }
	        catch (IOException ioe) {
	               System.out.println("Second exception generates caz of httpResponse :" + ioe);
	               ioe.printStackTrace();
	               return "-1";
	        }
	 }
}
