/*
 * Carries the text of a weather report between the code that fills it and the code that shows it,
 * through one get/set pair per field. Nothing is parsed, checked or converted, so any string that
 * is set, null or "" included, comes back unchanged from the matching getter.
 */
package com.app.cyclopackage;

/**
 * One weather report, as JSONObjectWeather reads it. All fields are Strings that start out null.
 */
public class WeatherPackage {
	/**
	 * Every field is independent, and setting one never touches another.
	 */
	private String tempMaxC;
	private String tempMinC;
	private String date;
	/**
	 * The accessor names keep this field's underscore, so getCurrent_temp and setCurrent_temp are
	 * its pair.
	 */
	private String current_temp;
	private String winddirection;
	private String windspeedKmph;
	private String weatherDesc;
	private String weatherIconUrl;
	private String humidity;

	public String getTempMaxC() {
		return tempMaxC;
	}

	public void setTempMaxC(String tempMaxC) {
		this.tempMaxC = tempMaxC;
	}

	public String getTempMinC() {
		return tempMinC;
	}

	public void setTempMinC(String tempMinC) {
		this.tempMinC = tempMinC;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCurrent_temp() {
		return current_temp;
	}

	public void setCurrent_temp(String current_temp) {
		this.current_temp = current_temp;
	}

	public String getWinddirection() {
		return winddirection;
	}

	public void setWinddirection(String winddirection) {
		this.winddirection = winddirection;
	}

	public String getWindspeedKmph() {
		return windspeedKmph;
	}

	public void setWindspeedKmph(String windspeedKmph) {
		this.windspeedKmph = windspeedKmph;
	}

	public String getWeatherDesc() {
		return weatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public String getWeatherIconUrl() {
		return weatherIconUrl;
	}

	public void setWeatherIconUrl(String weatherIconUrl) {
		this.weatherIconUrl = weatherIconUrl;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}
}
