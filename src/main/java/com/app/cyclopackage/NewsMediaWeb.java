/*
 * Holds one web media entry as six private String fields, each with a getter and setter that pass
 * the reference straight through. With no constructor or validation, every field starts null, and
 * heading and title are stored independently of each other.
 */
package com.app.cyclopackage;

public class NewsMediaWeb {

	private String tdi_wmedia_id;
	private String tdi_wmedia_heading;
	private String tdi_wmedia_title;
	private String tdi_wmedia_link;
	private String tdi_wmedia_active;
	/**
	 * Like the other values, the timestamp is plain text with no format enforced.
	 */
	private String tdi_wmedia_datetime;

	public String getTdi_wmedia_id() {
		return tdi_wmedia_id;
	}

	public void setTdi_wmedia_id(String tdi_wmedia_id) {
		this.tdi_wmedia_id = tdi_wmedia_id;
	}

	public String getTdi_wmedia_heading() {
		return tdi_wmedia_heading;
	}

	public void setTdi_wmedia_heading(String tdi_wmedia_heading) {
		this.tdi_wmedia_heading = tdi_wmedia_heading;
	}

	public String getTdi_wmedia_title() {
		return tdi_wmedia_title;
	}

	public void setTdi_wmedia_title(String tdi_wmedia_title) {
		this.tdi_wmedia_title = tdi_wmedia_title;
	}

	public String getTdi_wmedia_link() {
		return tdi_wmedia_link;
	}

	public void setTdi_wmedia_link(String tdi_wmedia_link) {
		this.tdi_wmedia_link = tdi_wmedia_link;
	}

	public String getTdi_wmedia_active() {
		return tdi_wmedia_active;
	}

	public void setTdi_wmedia_active(String tdi_wmedia_active) {
		this.tdi_wmedia_active = tdi_wmedia_active;
	}

	public String getTdi_wmedia_datetime() {
		return tdi_wmedia_datetime;
	}

	public void setTdi_wmedia_datetime(String tdi_wmedia_datetime) {
		this.tdi_wmedia_datetime = tdi_wmedia_datetime;
	}

}
