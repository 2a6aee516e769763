/*
 * Holds one electronic media item as seven private String fields, each exposed through a plain
 * getter and setter. Nothing is converted or validated: even the views count and the active flag
 * are text, so callers that need numbers or booleans must parse them themselves. Fields remain
 * null until set.
 */
package com.app.cyclopackage;

public class NewsMediaElectronics {
	
  private String tdi_emedia_id;
  private String tdi_emedia_event_id;
  private String tdi_emedia_title;
  /**
   * The embed code is stored verbatim; this class does no escaping, trimming or checking of it.
   */
  private String tdi_emedia_embed_code;
  private String tdi_emedia_image;
  private String tdi_emedia_active;
  private String tdi_emedia_views;
  
  public String getTdi_emedia_id() {
	return tdi_emedia_id;
}
public void setTdi_emedia_id(String tdi_emedia_id) {
	this.tdi_emedia_id = tdi_emedia_id;
}
public String getTdi_emedia_event_id() {
	return tdi_emedia_event_id;
}
public void setTdi_emedia_event_id(String tdi_emedia_event_id) {
	this.tdi_emedia_event_id = tdi_emedia_event_id;
}
public String getTdi_emedia_title() {
	return tdi_emedia_title;
}
public void setTdi_emedia_title(String tdi_emedia_title) {
	this.tdi_emedia_title = tdi_emedia_title;
}
public String getTdi_emedia_embed_code() {
	return tdi_emedia_embed_code;
}
public void setTdi_emedia_embed_code(String tdi_emedia_embed_code) {
	this.tdi_emedia_embed_code = tdi_emedia_embed_code;
}
public String getTdi_emedia_image() {
	return tdi_emedia_image;
}
public void setTdi_emedia_image(String tdi_emedia_image) {
	this.tdi_emedia_image = tdi_emedia_image;
}
public String getTdi_emedia_active() {
	return tdi_emedia_active;
}
public void setTdi_emedia_active(String tdi_emedia_active) {
	this.tdi_emedia_active = tdi_emedia_active;
}
public String getTdi_emedia_views() {
	return tdi_emedia_views;
}
public void setTdi_emedia_views(String tdi_emedia_views) {
	this.tdi_emedia_views = tdi_emedia_views;
}
  
  
}
