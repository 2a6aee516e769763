/*
 * Wraps a JSON response text in a JSONObject and reads three things from it: a success flag, a
 * count string, and a "Video" array of objects turned into VideoPackage instances. Each reader
 * catches its own failures and falls back to false, an empty string or a partial list. Only the
 * constructor throws JSONException, on unparsable text.
 */
package com.app.json;

import com.app.cyclopackage.VideoPackage;
import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectVideoList extends JSONObject {
	public JSONObjectVideoList(String jSONObjectString) throws JSONException {
		super(jSONObjectString);
	}

	/**
	 * Returns false when "Success" is absent or cannot be read as a boolean, so a missing key and
	 * an explicit false look the same to callers.
	 */
	public boolean isSuccess() {
		boolean success = false;
		try {
			success = this.getBoolean("Success");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return success;
	}

	/**
	 * Returns the empty string, not null, when "count" cannot be read.
	 */
	public String getTotal_count() {
		String total_count = "";
		try {
			total_count = this.getString("count");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return total_count;
	}

	public ArrayList<VideoPackage> readCategoryList() {
		ArrayList<VideoPackage> cat_pack = new ArrayList<VideoPackage>();
		try {
			// If "Video" is missing or an element is not an object, the outer catch ends the loop
			// and returns the packages built so far; for example, a failure at index 2 of a
			// three-element array yields a list of two.
			JSONArray array = this.getJSONArray("Video");
			for (int i = 0; i < array.length(); i++) {
				VideoPackage pack = new VideoPackage();
				JSONObject object_inner = array.getJSONObject(i);
				// Each field has its own try, so one absent key leaves only that field as an empty
				// string and the rest of the entry is still filled in and added.
				String tdi_photos_id = "";
				try {
					tdi_photos_id = object_inner.getString("tdi_video_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_video_embed_code = "";
				try {
					tdi_video_embed_code = object_inner.getString("tdi_video_embed_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_photos_title = "";
				try {
					tdi_photos_title = object_inner.getString("tdi_video_title");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_photos_event_id = "";
				try {
					tdi_photos_event_id = object_inner.getString("tdi_video_event_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_photos_subevent_id = "";
				try {
					tdi_photos_subevent_id = object_inner.getString("tdi_video_subevent_id");
				} catch (Exception e) {
				}
				
				String tdi_photos_image = "";
				try {
					tdi_photos_image = object_inner.getString("tdi_video_image");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_photos_active = "";
				try {
					tdi_photos_active = object_inner.getString("tdi_video_active");
				} catch (Exception e) {
				}
				String tdi_photos_date_time = "";
				try {
					tdi_photos_date_time = object_inner.getString("tdi_video_date_time");
				} catch (Exception e) {
				}
				
				String tdi_video_like = "";
				try {
					tdi_video_like = object_inner.getString("tdi_video_like");
				} catch (Exception e) {
				}
				
				
				// Every setter is called for every entry, so a VideoPackage from this list holds
				// either the read string or "" for each field.
				pack.settdi_video_id(tdi_photos_id);
				pack.settdi_video_active(tdi_photos_active);
				pack.settdi_video_title(tdi_photos_title);
				pack.settdi_video_event_id(tdi_photos_event_id);
				pack.settdi_video_subevent_id(tdi_photos_subevent_id);
				pack.settdi_video_image(tdi_photos_image);
				pack.settdi_video_date_time(tdi_photos_date_time);
				pack.settdi_video_embed_code(tdi_video_embed_code);
				pack.settdi_video_like(tdi_video_like);
				cat_pack.add(pack);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cat_pack;
	}
}
