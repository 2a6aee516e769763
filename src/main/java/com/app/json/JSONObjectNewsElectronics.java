/*
 * Parses a JSON response text and reads three things from it: a success flag, a count string and a
 * list of NewsMediaElectronics items built from the "Photo" array. Construction throws
 * JSONException on malformed text. After that, the reading methods can be called in any order,
 * since each one only reads keys that were already parsed. Each method catches its own failures
 * and falls back to false, an empty string or a shorter list.
 */
package com.app.json;

import com.app.cyclopackage.NewsMediaElectronics;
import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectNewsElectronics extends JSONObject {

	public JSONObjectNewsElectronics(String str) throws JSONException {
		super(str);
	}

	/**
	 * Returns false both when "Success" is false and when it is missing or not a boolean, so
	 * callers cannot tell these cases apart.
	 */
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

	public String getTotal_count() {
		String strStatus = "";
		try {
			strStatus = getString("count");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return strStatus;
	}

	public ArrayList<NewsMediaElectronics> readNewsElectronic() {
		ArrayList<NewsMediaElectronics> cat_pack = new ArrayList<NewsMediaElectronics>();

		try {

			JSONArray jsonArray = getJSONArray("Photo");

			for (int i = 0; i < jsonArray.length(); i++) {

				NewsMediaElectronics pack = new NewsMediaElectronics();

				// A non-object element throws to the outer catch and ends the loop. With three
				// elements where the third is a plain string, the list holds only the first two
				// items.
				JSONObject object_inner = jsonArray.getJSONObject(i);

				// Each field starts as "", so a missing key leaves an empty value in the item
				// rather than null.
				String tdi_emedia_id = "";
				try {
					tdi_emedia_id = object_inner.getString("tdi_emedia_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_emedia_event_id = "";
				try {
					tdi_emedia_event_id = object_inner.getString("tdi_emedia_event_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_emedia_image = "";
				try {
					tdi_emedia_image = object_inner
							.getString("tdi_emedia_image");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_emedia_title = "";
				try {
					tdi_emedia_title = object_inner
							.getString("tdi_emedia_title");
				} catch (Exception e) {
					e.printStackTrace();
				}

				String tdi_emedia_embed_code = "";
				try {
					// Failures for the embed code, and below for the view count, are dropped
					// without a stack trace, unlike the other fields.
					tdi_emedia_embed_code = object_inner
							.getString("tdi_emedia_embed_code");
				} catch (Exception e) {

				}

				String tdi_emedia_active = "";
				try {
					tdi_emedia_active = object_inner
							.getString("tdi_emedia_active");
				} catch (Exception e) {
					e.printStackTrace();
				}

				String tdi_emedia_views = "";
				try {
					tdi_emedia_views = object_inner
							.getString("tdi_emedia_views");
				} catch (Exception e) {

				}

				pack.setTdi_emedia_id(tdi_emedia_id);
				pack.setTdi_emedia_views(tdi_emedia_views);
				pack.setTdi_emedia_image(tdi_emedia_image);
				pack.setTdi_emedia_title(tdi_emedia_title);
				pack.setTdi_emedia_embed_code(tdi_emedia_embed_code);
				pack.setTdi_emedia_active(tdi_emedia_active);
				pack.setTdi_emedia_event_id(tdi_emedia_event_id);
				cat_pack.add(pack);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cat_pack;
	}

}
