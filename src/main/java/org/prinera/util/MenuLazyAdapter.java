/*
 * Adapts a Menu list for a ListView. It keeps a reference to the caller's list rather than a copy,
 * so the count and the rows follow that list.
 */
package org.prinera.util;

import java.util.List;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.cyclothon.R;

import org.prinera.model.Menu;

/**
 * Shows each menu entry's name in a menu_list_row.
 */
public class MenuLazyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Menu> menus;

	public MenuLazyAdapter(Activity act, List<Menu> menus) {
		inflater = LayoutInflater.from(act);
		this.menus = menus;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids come from each Menu's own id, not from its position.
		return menus.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text is replaced.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.menu_list_row, parent, false);
		((TextView) convertView.findViewById(R.id.menuTitle)).setText(menus
				.get(position).getName());
		return convertView;
	}
}
