/*
 * Carries one photo's values as eight String fields with getter and setter pairs, all stored
 * without checks and null until set. The fields have no access modifier, so other classes in this
 * package can read or write them directly and skip the accessors.
 */
package com.app.cyclopackage;

public class GalleryPackage {
	
	String tdi_photos_date_time;
	String tdi_photos_subevent_id;
	String tdi_photos_active;
	String tdi_photos_id;
	String tdi_photos_like;
	String tdi_photos_title;
	String tdi_photos_event_id;
	String tdi_photos_image;
	
	
	
	public void settdi_photos_date_time(String date_time) {
		this.tdi_photos_date_time =date_time;
		
	}

	public String gettdi_photos_date_time() {
		return tdi_photos_date_time;
	}
	
	public void settdi_photos_subevent_id(String subevent_id) {
		this.tdi_photos_subevent_id = subevent_id;
		
	}
	
	
	public String gettdi_photos_subevent_id(){
		
	return tdi_photos_subevent_id;	
	
	}

	
	public void settdi_photos_active(String active) {
		this.tdi_photos_active =active;
		
	}

	public String gettdi_photos_active() {
		return tdi_photos_active;
	}
	
public void settdi_photos_id(String id) {
		
		this.tdi_photos_id = id;
	}
	
	public String gettdi_photos_id() {
		return tdi_photos_id;
	}
	
public void settdi_photos_like(String like) {
		
		this.tdi_photos_like = like;
	}
	
	public String gettdi_photos_like() {
		return tdi_photos_like;
	}
	
	
public void settdi_photos_title(String title) {
		
		this.tdi_photos_title = title;
	}
	
	public String gettdi_photos_title() {
				
		return tdi_photos_title;
	}
	
	
public void settdi_photos_event_id(String event_id) {
		
		this.tdi_photos_event_id = event_id;
	}
	
	public String gettdi_photos_event_id() {
				
		return tdi_photos_event_id;
	}

/**
 * Category id is not a separate value: this writes the same field as settdi_photos_subevent_id, so
 * whichever of the two runs last wins. For example, setting subevent "3" and then category "7"
 * leaves both gettdi_photos_subevent_id and getCategory_id returning "7".
 */
public void setCategory_id(String category_id) {
	this.tdi_photos_subevent_id = category_id;

}

public String getCategory_id() {

	return tdi_photos_subevent_id;
}

public void settdi_photos_image(String imagepath) {
	this.tdi_photos_image = imagepath;

}

public String gettdi_photos_image() {

	return tdi_photos_image;
}


}
