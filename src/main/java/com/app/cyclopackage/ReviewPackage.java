/*
 * Holds one comment record as six private String fields with plain getters and setters, each
 * starting null and stored without checks. The gallery type and gallery id are independent fields;
 * nothing here ties them together, so either may be set without the other.
 */
package com.app.cyclopackage;

public class ReviewPackage {
	private String tdi_comments_id;
	private String tdi_comments_comment;
	/**
	 * The user is kept as a String; no lookup or format check happens in this class.
	 */
	private String tdi_comments_user;
	private String tdi_comments_gallery_type;
	private String tdi_comments_gallery_id;
	private String tdi_comments_datetime;

	public String getTdi_comments_id() {
		return tdi_comments_id;
	}

	public void setTdi_comments_id(String tdi_comments_id) {
		this.tdi_comments_id = tdi_comments_id;
	}

	public String getTdi_comments_comment() {
		return tdi_comments_comment;
	}

	public void setTdi_comments_comment(String tdi_comments_comment) {
		this.tdi_comments_comment = tdi_comments_comment;
	}

	public String getTdi_comments_user() {
		return tdi_comments_user;
	}

	public void setTdi_comments_user(String tdi_comments_user) {
		this.tdi_comments_user = tdi_comments_user;
	}

	public String getTdi_comments_gallery_type() {
		return tdi_comments_gallery_type;
	}

	public void setTdi_comments_gallery_type(String tdi_comments_gallery_type) {
		this.tdi_comments_gallery_type = tdi_comments_gallery_type;
	}

	public String getTdi_comments_gallery_id() {
		return tdi_comments_gallery_id;
	}

	public void setTdi_comments_gallery_id(String tdi_comments_gallery_id) {
		this.tdi_comments_gallery_id = tdi_comments_gallery_id;
	}

	public String getTdi_comments_datetime() {
		return tdi_comments_datetime;
	}

	public void setTdi_comments_datetime(String tdi_comments_datetime) {
		this.tdi_comments_datetime = tdi_comments_datetime;
	}

}
