/*
 * Runs the app under Robolectric against the stub server and prints the texts on the home screen,
 * each labelled by its view id when it has one, then one line per grid section. The finally block
 * stops the server even when the activity fails to start.
 */
package com.app.cyclothon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the stub server, then the launcher activity HomeActivity under Robolectric, and
 * prints the texts that the home screen shows. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ServerSupport.startServer();
		try {
			// setup takes the activity through create, start and resume, so the layout is built
			// before anything is printed.
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			System.out.println("== HomeActivity ==");
			print(home.getWindow().getDecorView());
			GridView grid = (GridView) home.findViewById(R.id.grid);
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				System.out.println("section " + (i + 1) + ": " + HomeActivityTest.label(grid, i));
		} finally {
			ServerSupport.stopServer();
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && view.getId() != View.NO_ID)
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
					+ ((TextView) view).getText());
		else if (view instanceof TextView)
			System.out.println(((TextView) view).getText());
		// The grid's children are skipped here because its sections are printed in order through
		// its adapter instead.
		if (view instanceof ViewGroup && !(view instanceof GridView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
