/*
 * Parses a JSON response text and reads a success flag, a count string and a list of ReviewPackage
 * items taken from the "Comment" array rather than "Photo". Each comment object supplies six
 * tdi_comments_* fields. Any field that cannot be read is left as "".
 */
package com.app.json;

import com.app.cyclopackage.ReviewPackage;
import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectReview extends JSONObject{

	public JSONObjectReview(String str) throws JSONException {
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
	 * Returns "" if "count" is missing or unreadable, after logging the exception.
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

	public ArrayList<ReviewPackage> readCategoryList() {
		ArrayList<ReviewPackage> cat_pack = new ArrayList<ReviewPackage>();

		try {

			// A missing "Comment" array leaves the list empty.
			JSONArray jsonArray = getJSONArray("Comment");

			for (int i = 0; i < jsonArray.length(); i++) {

				ReviewPackage pack = new ReviewPackage();

				// A non-object element throws to the outer catch, so only the comments before it
				// are returned. For example, [object, null, object] gives one item.
				JSONObject object_inner = jsonArray.getJSONObject(i);

				String tdi_comments_id = "";
				try {
					tdi_comments_id = object_inner.getString("tdi_comments_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_comments_user = "";
				try {
					tdi_comments_user = object_inner.getString("tdi_comments_user");
				} catch (Exception e) {
					e.printStackTrace();
				}
					
				String tdi_comments_gallery_type = "";
				try {
					tdi_comments_gallery_type = object_inner.getString("tdi_comments_gallery_type");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The gallery id and datetime are read without logging on failure, unlike the
				// other four fields.
				String tdi_comments_gallery_id = "";
				try {
					tdi_comments_gallery_id = object_inner.getString("tdi_comments_gallery_id");
				} catch (Exception e) {

				}
				
				
				String tdi_comments_comment = "";
				try {
					tdi_comments_comment = object_inner.getString("tdi_comments_comment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String tdi_comments_datetime = "";
				try {
					tdi_comments_datetime = object_inner.getString("tdi_comments_datetime");
				} catch (Exception e) {

				}
				

				pack.setTdi_comments_id(tdi_comments_id);
				pack.setTdi_comments_datetime(tdi_comments_datetime);
				pack.setTdi_comments_user(tdi_comments_user);
				pack.setTdi_comments_gallery_type(tdi_comments_gallery_type);
				pack.setTdi_comments_gallery_id(tdi_comments_gallery_id);
				pack.setTdi_comments_comment(tdi_comments_comment);
				cat_pack.add(pack);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The returned list is never null; it may be empty or hold only the items parsed before a
		// failure.
		return cat_pack;
	}

}
