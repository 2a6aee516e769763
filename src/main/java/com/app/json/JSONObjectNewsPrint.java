/*
 * Parses a JSON response text and reads a success flag, a count string and a list of
 * NewsMediaPrint items, one per object in the "Photo" array. Items keep array order. Any field
 * that cannot be read is stored as an empty string.
 */
package com.app.json;

import com.app.cyclopackage.NewsMediaPrint;
import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectNewsPrint extends JSONObject{

	public JSONObjectNewsPrint(String str) throws JSONException {
		super(str);
	}

	public boolean isSuccess() {
		boolean strStatus = false;

		try {
			strStatus = getBoolean("Success");
		} catch (Exception e) {
			strStatus = false;
			Logger.printStackTrace(e);
		}
		return strStatus;
	}

	/**
	 * Returns "" when "count" is absent or cannot be read as a string.
	 */
	public String getTotal_count() {
		String strStatus = "";
		try {
			strStatus = getString("count");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return strStatus;
	}

	public ArrayList<NewsMediaPrint> readNewsWeb() {
		ArrayList<NewsMediaPrint> cat_pack = new ArrayList<NewsMediaPrint>();

		try {

			// A missing "Photo" array gives an empty list. A non-object element at index i stops
			// parsing and returns only the items before i.
			JSONArray jsonArray = getJSONArray("Photo");

			for (int i = 0; i < jsonArray.length(); i++) {

				NewsMediaPrint pack = new NewsMediaPrint();

				JSONObject object_inner = jsonArray.getJSONObject(i);

				// The locals named tdi_wmedia_* hold values read from the tdi_pmedia_* keys of the
				// same element.
				String tdi_wmedia_id = "";
				try {
					tdi_wmedia_id = object_inner.getString("tdi_pmedia_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_pmedia_upload_photo = "";
				try {
					tdi_pmedia_upload_photo = object_inner.getString("tdi_pmedia_upload_photo");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_wmedia_title = "";
				try {
					tdi_wmedia_title = object_inner.getString("tdi_pmedia_title");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Link and datetime failures are ignored silently, while the other fields print a
				// stack trace.
				String tdi_wmedia_link = "";
				try {
					tdi_wmedia_link = object_inner.getString("tdi_pmedia_link");
				} catch (Exception e) {

				}
				
				String tdi_wmedia_active = "";
				try {
					tdi_wmedia_active = object_inner.getString("tdi_pmedia_active");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_wmedia_datetime = "";
				try {
					tdi_wmedia_datetime = object_inner.getString("tdi_pmedia_datetime");
				} catch (Exception e) {

				}

				

				// The setters run in a different order from the reads, which has no effect because
				// every value is already read.
				pack.setTdi_pmedia_id(tdi_wmedia_id);
				pack.setTdi_pmedia_datetime(tdi_wmedia_datetime);
				pack.setTdi_pmedia_upload_photo(tdi_pmedia_upload_photo);
				pack.setTdi_pmedia_title(tdi_wmedia_title);
				pack.setTdi_pmedia_link(tdi_wmedia_link);
				pack.setTdi_pmedia_active(tdi_wmedia_active);
				cat_pack.add(pack);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cat_pack;
	}

}
