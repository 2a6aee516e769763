/*
 * Builds the fixed home menu: ten entries with ids 1 to 10 in display order, each using the same
 * text for both string fields.
 */
package org.prinera.util;

import java.util.ArrayList;
import java.util.List;

import org.prinera.model.Menu;

public class MenuConfigAdapter {

	/**
	 * Creates a new list on each call, so callers can change it without affecting later calls.
	 */
	public static List<Menu> getMenuDefault(){

		Menu menu1 = new Menu(1, "Race & Events", "Race & Events");
		Menu menu2 = new Menu(2, "Latest Video Updates", "Latest Video Updates");
		Menu menu3 = new Menu(3, "Gallery", "Gallery");
		Menu menu4 = new Menu(4, "Video", "Video");
		Menu menu5 = new Menu(5, "Cycling Info", "Cycling Info");
		Menu menu6 = new Menu(6, "Expo Info", "Expo Info");
		Menu menu7 = new Menu(7, "Registration", "Registration");
		Menu menu8 = new Menu(8, "Result", "Result");
		Menu menu9 = new Menu(9, "Social", "Social");
		Menu menu10= new Menu(10, "TDI Info", "TDI Info");

		List<Menu> listMenu = new ArrayList<Menu>();
		listMenu.add(menu1);
		listMenu.add(menu2);
		listMenu.add(menu3);
		listMenu.add(menu4);		
		listMenu.add(menu5);
		listMenu.add(menu6);
		listMenu.add(menu7);
		listMenu.add(menu8);		
		listMenu.add(menu9);
		listMenu.add(menu10);	

		return listMenu;

	}

}
