/*
 * An immutable menu entry whose values are fixed by the constructor; MenuLazyAdapter shows its
 * name and uses its id as the row's item id.
 */
package org.prinera.model;

/**
 * One entry of the slide-in menu: its id, the name the list shows and a title.
 */
public class Menu {
	private int id;
	private String name;
	private String title;

	public Menu(int id, String name, String title) {
		this.id = id;
		this.name = name;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}
}
