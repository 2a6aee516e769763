/*
 * Parses a weather response into one WeatherPackage. The daily max, min and date come from the
 * first element of data.weather. The current temperature, wind, humidity, description and icon URL
 * come from the first element of data.current_condition. Missing fields become empty strings, and
 * JSON failures are caught so a package is always returned.
 */
package com.app.json;

import com.app.cyclopackage.WeatherPackage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWeather extends JSONObject {
	public JSONObjectWeather(String jSONObjectString) throws JSONException {
		super(jSONObjectString);
	}



	/**
	 * If "data" or "weather" is missing, or the weather array is empty, the outer catch skips
	 * every setter, so the returned package has no field set by this method.
	 */
	public WeatherPackage readWhether() {
		WeatherPackage pack = new WeatherPackage();
		try {
				JSONObject object = this.getJSONObject("data");
				
				JSONArray array = object.getJSONArray("weather");
				JSONObject object_inner = array.getJSONObject(0);
				String tempMaxC = "";
				try {
					tempMaxC = object_inner.getString("tempMaxC");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tempMinC = "";
				try {
					tempMinC = object_inner.getString("tempMinC");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String date = "";
				try {
					date = object_inner.getString("date");
				} catch (Exception e) {
				}
				
				
				pack.setTempMaxC(tempMaxC);
				pack.setDate(date);
				pack.setTempMinC(tempMinC);
				// These six start empty and are still set on the package when current_condition is
				// missing, because the inner catch only skips the reads.
				String temp="" ,windspeedKmph="",winddirection="",weatherIconUrl="",weatherDesc="",humidity="";
				try{
					JSONArray array_cond = object.getJSONArray("current_condition");
					JSONObject object_inner_cond = array_cond.getJSONObject(0);
						try {
							 temp = object_inner_cond.getString("temp_C");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							winddirection = object_inner_cond.getString("winddirection");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						try {
							windspeedKmph = object_inner_cond.getString("windspeedKmph");
						} catch (Exception e) {
						}
						
						try {
							humidity = object_inner_cond.getString("humidity");
						} catch (Exception e) {
						}
						
						try {
							// Description and icon URL are each nested as an array whose first
							// object holds the text under "value".
							JSONArray arr = object_inner_cond.getJSONArray("weatherDesc");
							weatherDesc = arr.getJSONObject(0).getString("value");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						try {
							JSONArray arr = object_inner_cond.getJSONArray("weatherIconUrl");
							weatherIconUrl = arr.getJSONObject(0).getString("value");
						} catch (Exception e) {
							e.printStackTrace();
						}
				}catch(JSONException e){
					e.printStackTrace();
				}
				pack.setCurrent_temp(temp);
				pack.setWinddirection(winddirection);
				pack.setWindspeedKmph(windspeedKmph);
				pack.setWeatherDesc(weatherDesc);
				pack.setWeatherIconUrl(weatherIconUrl);
				pack.setHumidity(humidity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pack;
	}
}
