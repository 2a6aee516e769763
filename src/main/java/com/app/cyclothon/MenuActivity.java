/*
 * Gives the screens that extend it a slide-in menu. A subclass calls setUpMenu once its layout is
 * set, and the open flag then tracks whether the content is slid aside. Swipes and openCloseMenu
 * toggle that flag and move the content through MenuEventController. A menu tap resets the flag,
 * starts the chosen screen and finishes this one.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.Logger;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

/**
 * The slide-in menu of the TDI info, photo and video detail screens, wired as on the other
 * screens: the menu button and a right or left swipe open and close it, and a tap on an entry
 * starts that entry's screen and finishes this one.
 */
public class MenuActivity extends Activity {

	private LinearLayout layout;
	private TextView appName;
	/**
	 * Must match the content's position, so every path that moves the content also sets this flag.
	 */
	private boolean open = false;

	/** Call after setContentView, with a layout holding listMenu, layoutToMove and appName. */
	protected void setUpMenu() {
		ListView listMenu = (ListView) findViewById(R.id.listMenu);
		appName = (TextView) findViewById(R.id.appName);
		layout = (LinearLayout) findViewById(R.id.layoutToMove);
		// A loaded menuArray is used when it has entries; while it is empty, the default list is
		// used.
		listMenu.setAdapter(new MenuLazyAdapter(this,
				MenuEventController.menuArray.size() == 0 ? MenuEventController
						.getMenuDefault(this) : MenuEventController.menuArray));

		layout.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				// A swipe only ever moves toward the other state, so a second right swipe on an
				// open menu does nothing.
				if (!open)
					openCloseMenu(getCurrentFocus());
			}

			@Override
			public void onSwipeLeft() {
				if (open)
					openCloseMenu(getCurrentFocus());
			}
		});

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger.errorLog("possiyion " + position);
				// Indexed by the tapped position, so this order must match the menu list's order,
				// and the list may hold at most these ten entries.
				Class<?>[] screens = { RaceEventsActivity.class, LiveTVScreen.class,
						GalleryEventsList.class, GalleryEventsList.class, TrainingActivity.class,
						ExpoInfoActivity.class, RegistrationActivity.class, ResultActivity.class,
						SocialActivity.class, TDIInfoActivity.class };
				Intent intent = new Intent(MenuActivity.this, screens[position]);
				// Positions 2 and 3 open the same screen, which tells them apart by the type "p"
				// or "v".
				if (position == 2 || position == 3)
					intent.putExtra("type", position == 2 ? "p" : "v");
				open = false;
				MenuEventController.close(MenuActivity.this, layout, appName);
				MenuEventController.closeKeyboard(MenuActivity.this, view);
				startActivity(intent);
				// Finishing here keeps menu jumps from stacking screens on the back stack.
				finish();
			}
		});
	}

	public void openCloseMenu(View view) {
		open = !open;
		if (open)
			MenuEventController.open(this, layout, appName);
		else
			MenuEventController.close(this, layout, appName);
		MenuEventController.closeKeyboard(this, view);
	}
}
