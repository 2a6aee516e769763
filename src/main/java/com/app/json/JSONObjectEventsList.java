/*
 * Parses an event-list reply. The constructor checks that the text is a JSON object, and the
 * readers then pull the success flag, the count and the event array, each catching its own
 * failures. Every event field is read on its own, so a missing key costs only that field, while a
 * problem in the array's structure ends the list early.
 */
package com.app.json;

import com.app.cyclopackage.EventsListPackage;
import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an event-list response. The readers return defaults instead of throwing.
 */
public class JSONObjectEventsList extends JSONObject {
	/**
	 * Throws JSONException when the text is not a JSON object, so callers must handle that before
	 * any reader can run.
	 */
	public JSONObjectEventsList(String jSONObjectString) throws JSONException {
		super(jSONObjectString);
	}

	/**
	 * Returns false when "Success" is absent or cannot be read as a boolean.
	 */
	public boolean isSuccess() {
		boolean success = false;
		try {
			// org.json accepts a boolean or the strings "true" and "false" here; anything else
			// throws, and the result stays false.
			success = this.getBoolean("Success");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return success;
	}

	/**
	 * Returns "" when "count" is absent.
	 */
	public String getTotal_count() {
		String total_count = "";
		try {
			// A number comes back as its text, so 12 gives "12".
			total_count = this.getString("count");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return total_count;
	}

	/**
	 * Builds one EventsListPackage per element of "Event". A missing array, or an element that is
	 * not an object, ends parsing and returns what was collected so far.
	 */
	public ArrayList<EventsListPackage> readEventsList() {
		ArrayList<EventsListPackage> cat_pack = new ArrayList<EventsListPackage>();
		try {
			JSONArray array = this.getJSONArray("Event");
			for (int i = 0; i < array.length(); i++) {
				EventsListPackage pack = new EventsListPackage();
				JSONObject object_inner = array.getJSONObject(i);
				// A missing field leaves "" and the entry is still added.
				String tdi_event_id = "";
				try {
					tdi_event_id = object_inner.getString("tdi_event_id");
				} catch (Exception e) {
					// printStackTrace writes to standard error in every build, unlike Logger,
					// which is silent outside debug builds.
					e.printStackTrace();
				}
				String tdi_event_name = "";
				try {
					tdi_event_name = object_inner.getString("tdi_event_name");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_event_regulations_information = "";
				try {
					tdi_event_regulations_information = object_inner.getString("tdi_event_regulations_information");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_event_eventinfo_updates = "";
				try {
					// Failures for eventinfo_updates and date_time are not logged.
					tdi_event_eventinfo_updates = object_inner.getString("tdi_event_eventinfo_updates");
				} catch (Exception e) {				
				}
				String tdi_event_active = "";
				try {
					tdi_event_active = object_inner.getString("tdi_event_active");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tdi_event_date_time = "";
				try {
					tdi_event_date_time = object_inner.getString("tdi_event_date_time");
				} catch (Exception e) {				
				}
				pack.setTdi_event_id(tdi_event_id);
				pack.setTdi_event_date_time(tdi_event_date_time);
				pack.setTdi_event_name(tdi_event_name);
				pack.setTdi_event_regulations_information(tdi_event_regulations_information);
				pack.setTdi_event_eventinfo_updates(tdi_event_eventinfo_updates);
				pack.setTdi_event_active(tdi_event_active);
				// Each element yields one entry, in array order, even when all of its fields fell
				// back to "".
				cat_pack.add(pack);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cat_pack;
	}
}
