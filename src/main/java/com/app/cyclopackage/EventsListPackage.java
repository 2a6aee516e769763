/*
 * Holds one event's values as six private String fields, each reached only through its own getter
 * and setter pair. No constructor is declared, so instances come from the implicit no-argument
 * constructor and every field stays null until its setter runs. Setters store the given reference
 * as is, with no checks, so an empty or null input is kept and handed back unchanged by the
 * matching getter.
 */
package com.app.cyclopackage;

public class EventsListPackage {
	private String tdi_event_id;
    private String tdi_event_name;
    private String tdi_event_regulations_information;
    private String tdi_event_eventinfo_updates;
    private String tdi_event_active;
    /**
     * Kept as text like every other field here; nothing in this class parses or checks its format,
     * so any date layout a caller supplies is accepted.
     */
    private String tdi_event_date_time;
    
        
    
	public String getTdi_event_id() {
		return tdi_event_id;
	}
	public void setTdi_event_id(String tdi_event_id) {
		this.tdi_event_id = tdi_event_id;
	}
	public String getTdi_event_name() {
		return tdi_event_name;
	}
	public void setTdi_event_name(String tdi_event_name) {
		this.tdi_event_name = tdi_event_name;
	}

    
    
	public String getTdi_event_regulations_information() {
		return tdi_event_regulations_information;
	}
	public void setTdi_event_regulations_information(String tdi_event_regulations_information) {
		this.tdi_event_regulations_information = tdi_event_regulations_information;
	}
	public String getTdi_event_eventinfo_updates() {
		return tdi_event_eventinfo_updates;
	}
	public void setTdi_event_eventinfo_updates(String tdi_event_eventinfo_updates) {
		this.tdi_event_eventinfo_updates = tdi_event_eventinfo_updates;
	}

	public String getTdi_event_active() {
		return tdi_event_active;
	}
	public void setTdi_event_active(String tdi_event_active) {
		this.tdi_event_active = tdi_event_active;
	}
	public String getTdi_event_date_time() {
		return tdi_event_date_time;
	}
	public void setTdi_event_date_time(String tdi_event_date_time) {
		this.tdi_event_date_time = tdi_event_date_time;
	}
    
    
}
