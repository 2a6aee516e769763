/*
 * Parses a JSON response text into NewsMediaWeb items, one per object in the "Photo" array, each
 * built from six tdi_wmedia_* keys. It also reads a success flag and a count string, which default
 * to false and "". After construction nothing here throws; failures are printed or swallowed and
 * yield these defaults.
 */
package com.app.json;

import com.app.cyclopackage.NewsMediaWeb;
import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectNewsWeb extends JSONObject {

	public JSONObjectNewsWeb(String str) throws JSONException {
		super(str);
	}

	public boolean isSuccess() {
		boolean strStatus = false;

		try {
			// A missing or non-boolean "Success" yields false after the exception is logged.
			strStatus = getBoolean("Success");
		} catch (Exception e) {
			strStatus = false;
			Logger.printStackTrace(e);
		}
		return strStatus;
	}

	public String getTotal_count() {
		String strStatus = "";
		try {
			strStatus = getString("count");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return strStatus;
	}

	public ArrayList<NewsMediaWeb> readNewsWeb() {
		ArrayList<NewsMediaWeb> cat_pack = new ArrayList<NewsMediaWeb>();

		try {

			// If "Photo" is missing or not an array, the outer catch leaves the list empty.
			JSONArray jsonArray = getJSONArray("Photo");

			for (int i = 0; i < jsonArray.length(); i++) {

				NewsMediaWeb pack = new NewsMediaWeb();

				// A non-object element throws to the outer catch, so the items already added are
				// returned and later elements are skipped.
				JSONObject object_inner = jsonArray.getJSONObject(i);

				String tdi_wmedia_id = "";
				try {
					tdi_wmedia_id = object_inner.getString("tdi_wmedia_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_wmedia_heading = "";
				try {
					tdi_wmedia_heading = object_inner.getString("tdi_wmedia_heading");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_wmedia_title = "";
				try {
					tdi_wmedia_title = object_inner.getString("tdi_wmedia_title");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The link, like the datetime below, is read without logging on failure and stays
				// "".
				String tdi_wmedia_link = "";
				try {
					tdi_wmedia_link = object_inner.getString("tdi_wmedia_link");
				} catch (Exception e) {

				}
				
				String tdi_wmedia_active = "";
				try {
					tdi_wmedia_active = object_inner.getString("tdi_wmedia_active");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_wmedia_datetime = "";
				try {
					tdi_wmedia_datetime = object_inner.getString("tdi_wmedia_datetime");
				} catch (Exception e) {

				}

				

				pack.setTdi_wmedia_id(tdi_wmedia_id);
				pack.setTdi_wmedia_datetime(tdi_wmedia_datetime);
				pack.setTdi_wmedia_heading(tdi_wmedia_heading);
				pack.setTdi_wmedia_title(tdi_wmedia_title);
				pack.setTdi_wmedia_link(tdi_wmedia_link);
				pack.setTdi_wmedia_active(tdi_wmedia_active);
				cat_pack.add(pack);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cat_pack;
	}

}
