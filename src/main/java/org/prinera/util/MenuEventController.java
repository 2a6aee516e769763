/*
 * Static helpers that move the content by setting its horizontal translation: open shifts it by
 * the width of the menu list, and close sets it back to zero.
 */
package org.prinera.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cyclothon.R;

import org.prinera.model.Menu;

/**
 * The slide-in menu of every screen: the screen's content (layoutToMove) slides aside to show the
 * menu list (listMenu) that lies behind it, and slides back to hide it.
 */
public class MenuEventController {

	/** A loaded menu; empty until something fills it, and the screens then use the default one. */
	public static List<Menu> menuArray = new ArrayList<Menu>();

	public static List<Menu> getMenuDefault(Context context) {
		return MenuConfigAdapter.getMenuDefault();
	}

	public static void open(Activity act, LinearLayout layoutToMove, TextView appName) {
		// match_parent and wrap_content are negative, so a list without a fixed width falls back
		// to three quarters of the content's width; for example, 800 px gives 600.
		int width = act.findViewById(R.id.listMenu).getLayoutParams().width;
		if (width <= 0)
			width = layoutToMove.getWidth() * 3 / 4;
		layoutToMove.setTranslationX(width);
	}

	public static void close(Activity act, LinearLayout layoutToMove, TextView appName) {
		layoutToMove.setTranslationX(0);
	}

	public static void closeKeyboard(Activity act, View view) {
		// getCurrentFocus can return null, so the window's root view then supplies the token.
		if (view == null)
			view = act.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) act
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
