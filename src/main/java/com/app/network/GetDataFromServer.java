package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.util.Logger;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Holds the state of one request. The task reads these fields when it runs, not when it is
 * created, so use one instance per request in flight.
 */
public class GetDataFromServer {

	private Context context;
	private boolean isLoadingNeeded;
	private ArrayList<NameValuePair> nameValuePairs=null;
	private String webUrl =null;
	/**
	 * Passed back to the callback so one listener can tell which request completed.
	 */
	private int WebServiceNumber=1;
	
	public GetDataFromServer(AsyncTaskCompleteListener<String> cb,int WebServiceNumber){
		callback =cb;
		this.WebServiceNumber=WebServiceNumber;
	}
	/* Fires a http request on a new thread (POST if nameValuePairs is given, GET otherwise).
	 * @ Context contect is used for creating progress dialog
	 * if loading is needed. isLoadinmgNeeded is used for loading 
	 * represents if server data is being loading. False if background process.
	 * true if want to give message user for wait.
	 **/
	public void getJsonFromServer(Context context, String Url,ArrayList<NameValuePair> nameValuePairs,
			boolean isLoadingNeeded){
		this.context=context;
		this.nameValuePairs=nameValuePairs;
		webUrl=Url;
		this.isLoadingNeeded=isLoadingNeeded;
		
		GetDataInAsyncTaskClass getDataInAsyncTaskClass =new GetDataInAsyncTaskClass();
		getDataInAsyncTaskClass.execute();
	}
	/* Fires a http request on a new thread (POST if nameValuePairs is given, GET otherwise).
	 * @ Context contect is used for creating progress dialog
	 * if loading is needed. isLoadinmgNeeded is used for loading 
	 * represents if server data is being loading. False if background process.
	 * true if want to give message user for wait.
	 **/
	public void getJsonFromServer(Context context, String Url,ArrayList<NameValuePair> nameValuePairs,
			boolean isLoadingNeeded,GetDataInAsyncTaskClass getDataInAsyncTaskClass){
		this.context=context;
		this.nameValuePairs=nameValuePairs;
		webUrl=Url;
		this.isLoadingNeeded=isLoadingNeeded;
		getDataInAsyncTaskClass.execute();
	}
	
	private AsyncTaskCompleteListener<String> callback;

	//	**********************************************************************************************************
	// ------------- INNER  CLASS FOR CAPABILITY OF GETING DATA IN BACKGROUND ACROSS THE APPLICATION ------------  
	//	**********************************************************************************************************
	 public class GetDataInAsyncTaskClass extends AsyncTask<String, Void, String> {
		/************* DECLARATIONS *********/
		private ProgressDialog Dialog;
		
		@Override
		protected void onPreExecute() {
			// The dialog exists only when isLoadingNeeded is true, and context must be able to
			// show a dialog.
			if(isLoadingNeeded){
				Dialog = new ProgressDialog(context);
				Dialog.setMessage("Please wait...");
				Dialog.setCancelable(false);
				Dialog.show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// onPostExecute does not run for a cancelled task, so the dialog is closed here.
			if(isLoadingNeeded){
				Dialog.dismiss();
			}
		}
		@Override
		protected String doInBackground(String... url) {
			String responce=null;
			if (isCancelled())
				return null;
			else{
				try {
					Logger.logger("url in get Data from server ++           " + webUrl);
					// Any non-null list, even an empty one, sends a form POST.
					if(nameValuePairs!=null){
						responce=HttpProcess.postDataOnServerPOST(webUrl, nameValuePairs);
					}else{
						responce=HttpProcess.postDataOnServer(webUrl);					}
				} catch (Exception e) {
					e.printStackTrace();
					// "-1" matches the failure value returned by most HttpProcess paths.
					responce="-1";
				}
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failure to dismiss is caught so the callback still runs.
			try {
				if(isLoadingNeeded){
					Dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onTaskComplete(result,WebServiceNumber);
		}
	}
}
