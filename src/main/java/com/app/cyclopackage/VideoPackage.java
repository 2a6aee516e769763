/*
 * Carries one video's values as nine String fields with getter and setter pairs, all null until
 * set and stored without checks. The fields have no access modifier, so code in the same package
 * may read or write them directly and bypass the accessors.
 */
package com.app.cyclopackage;

public class VideoPackage {
	
	String tdi_video_date_time;
	String tdi_video_subevent_id;
	String tdi_video_active;
	String tdi_video_id;
	String tdi_video_like;
	String tdi_video_title;
	String tdi_video_event_id;
	String tdi_video_image;
	/**
	 * Embed code is stored verbatim and kept apart from the image path held in tdi_video_image.
	 */
	String tdi_video_embed_code;
	
	public void settdi_video_embed_code(String embed_code) {
		this.tdi_video_embed_code =embed_code;
		
	}

	public String gettdi_video_embed_code() {
		return tdi_video_embed_code;
	}
	
	public void settdi_video_date_time(String date_time) {
		this.tdi_video_date_time =date_time;
		
	}

	public String gettdi_video_date_time() {
		return tdi_video_date_time;
	}
	
	public void settdi_video_subevent_id(String subevent_id) {
		this.tdi_video_subevent_id = subevent_id;
		
	}
	
	
	public String gettdi_video_subevent_id(){
		
	return tdi_video_subevent_id;	
	
	}

	
	public void settdi_video_active(String active) {
		this.tdi_video_active =active;
		
	}

	public String gettdi_video_active() {
		return tdi_video_active;
	}
	
public void settdi_video_id(String id) {
		
		this.tdi_video_id = id;
	}
	
	public String gettdi_video_id() {
		return tdi_video_id;
	}
	
public void settdi_video_like(String like) {
		
		this.tdi_video_like = like;
	}
	
	public String gettdi_video_like() {
		return tdi_video_like;
	}
	
	
public void settdi_video_title(String title) {
		
		this.tdi_video_title = title;
	}
	
	public String gettdi_video_title() {
				
		return tdi_video_title;
	}
	
	
public void settdi_video_event_id(String event_id) {
		
		this.tdi_video_event_id = event_id;
	}
	
	public String gettdi_video_event_id() {
				
		return tdi_video_event_id;
	}

/**
 * Writes tdi_video_subevent_id, the same field settdi_video_subevent_id writes, so the later call
 * wins. For example, subevent "2" followed by category "5" leaves gettdi_video_subevent_id and
 * getCategory_id both returning "5".
 */
public void setCategory_id(String category_id) {
	this.tdi_video_subevent_id = category_id;

}

public String getCategory_id() {

	return tdi_video_subevent_id;
}

public void settdi_video_image(String imagepath) {
	this.tdi_video_image = imagepath;

}

public String gettdi_video_image() {

	return tdi_video_image;
}


}
