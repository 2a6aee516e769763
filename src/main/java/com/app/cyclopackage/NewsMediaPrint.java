/*
 * Holds one print media entry as seven private String fields with matching getters and setters.
 * Values are stored and returned as given, including null or empty strings. No constructor sets
 * any field, so a fresh instance reports null from every getter until populated.
 */
package com.app.cyclopackage;

public class NewsMediaPrint {

    private String tdi_pmedia_id;
    private String tdi_pmedia_event_id;
    private String tdi_pmedia_title;
    private String tdi_pmedia_link;
    private String tdi_pmedia_upload_photo;
    private String tdi_pmedia_active;
    /**
     * Date and time are kept together as one text value; no parsing or format rule applies here.
     */
    private String tdi_pmedia_datetime;
    
    public String getTdi_pmedia_id() {
		return tdi_pmedia_id;
	}
	public void setTdi_pmedia_id(String tdi_pmedia_id) {
		this.tdi_pmedia_id = tdi_pmedia_id;
	}
	public String getTdi_pmedia_event_id() {
		return tdi_pmedia_event_id;
	}
	public void setTdi_pmedia_event_id(String tdi_pmedia_event_id) {
		this.tdi_pmedia_event_id = tdi_pmedia_event_id;
	}
	public String getTdi_pmedia_title() {
		return tdi_pmedia_title;
	}
	public void setTdi_pmedia_title(String tdi_pmedia_title) {
		this.tdi_pmedia_title = tdi_pmedia_title;
	}
	public String getTdi_pmedia_link() {
		return tdi_pmedia_link;
	}
	public void setTdi_pmedia_link(String tdi_pmedia_link) {
		this.tdi_pmedia_link = tdi_pmedia_link;
	}
	public String getTdi_pmedia_upload_photo() {
		return tdi_pmedia_upload_photo;
	}
	public void setTdi_pmedia_upload_photo(String tdi_pmedia_upload_photo) {
		this.tdi_pmedia_upload_photo = tdi_pmedia_upload_photo;
	}
	public String getTdi_pmedia_active() {
		return tdi_pmedia_active;
	}
	/**
	 * Assigns into tdi_pmedia_active even though the parameter is spelled without the underscore;
	 * renaming either side must keep them paired.
	 */
	public void setTdi_pmedia_active(String tdipmedia_active) {
		this.tdi_pmedia_active = tdipmedia_active;
	}
	public String getTdi_pmedia_datetime() {
		return tdi_pmedia_datetime;
	}
	public void setTdi_pmedia_datetime(String tdi_pmedia_datetime) {
		this.tdi_pmedia_datetime = tdi_pmedia_datetime;
	}
}
