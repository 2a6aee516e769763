/*
 * Parses a JSON response text and builds GalleryPackage items from the "Photo" array, reading
 * eight tdi_photos_* keys per element. It also exposes a success flag and a count string with the
 * same fallbacks as the other response parsers. Each item keeps its array position in the returned
 * list. A field that cannot be read becomes an empty string rather than failing the whole element.
 */
package com.app.json;

import com.app.cyclopackage.GalleryPackage;
import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectPhotoList extends JSONObject{

	public JSONObjectPhotoList(String str) throws JSONException {
		super(str);
	}

	/**
	 * Returns false when "Success" is false, missing or unreadable, logging the exception in the
	 * last two cases.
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

	public ArrayList<GalleryPackage> readCategoryList() {
		ArrayList<GalleryPackage> cat_pack = new ArrayList<GalleryPackage>();

		try {

			// If "Photo" is missing, nothing is added and an empty list is returned.
			JSONArray jsonArray = getJSONArray("Photo");

			for (int i = 0; i < jsonArray.length(); i++) {

				GalleryPackage pack = new GalleryPackage();

				// An element that is not an object ends the loop through the outer catch. For
				// example, with elements [object, object, number], two items are returned.
				JSONObject object_inner = jsonArray.getJSONObject(i);

				String tdi_photos_id = "";
				try {
					tdi_photos_id = object_inner.getString("tdi_photos_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_photos_title = "";
				try {
					tdi_photos_title = object_inner.getString("tdi_photos_title");
				} catch (Exception e) {
					e.printStackTrace();
				}
					
				String tdi_photos_event_id = "";
				try {
					tdi_photos_event_id = object_inner.getString("tdi_photos_event_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The subevent id, active flag, date-time and like fields fail silently. The
				// remaining four print a stack trace.
				String tdi_photos_subevent_id = "";
				try {
					tdi_photos_subevent_id = object_inner.getString("tdi_photos_subevent_id");
				} catch (Exception e) {

				}
				
				
				String tdi_photos_image = "";
				try {
					tdi_photos_image = object_inner.getString("tdi_photos_image");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_photos_active = "";
				try {
					tdi_photos_active = object_inner.getString("tdi_photos_active");
				} catch (Exception e) {

				}
				
				
				
				String tdi_photos_date_time = "";
				try {
					tdi_photos_date_time = object_inner.getString("tdi_photos_date_time");
				} catch (Exception e) {

				}
				
				String tdi_photos_like = "";
				try {
					tdi_photos_like = object_inner.getString("tdi_photos_like");
				} catch (Exception e) {

				}
				

				// The setters are called in their own order; each value is already final, so
				// reordering them changes nothing.
				pack.settdi_photos_id(tdi_photos_id);
				pack.settdi_photos_active(tdi_photos_active);
				pack.settdi_photos_title(tdi_photos_title);
				pack.settdi_photos_event_id(tdi_photos_event_id);
				pack.settdi_photos_subevent_id(tdi_photos_subevent_id);
				pack.settdi_photos_image(tdi_photos_image);
				pack.settdi_photos_date_time(tdi_photos_date_time);
				pack.settdi_photos_like(tdi_photos_like);
				cat_pack.add(pack);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cat_pack;
	}

}
