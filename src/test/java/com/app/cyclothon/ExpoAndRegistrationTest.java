/*
 * Drives ExpoInfoActivity and RegistrationActivity, each of which flips a ViewFlipper between two
 * pages when its tabs are tapped. Every HTML body is expected as "<html>", then a head from
 * comman, then a string resource, then "</html>". The expo test follows the city tabs, whose
 * location text and highlight colour must change together. The registration test checks the FAQ
 * page and the four link rows.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.util.comman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ExpoAndRegistrationTest {

	/**
	 * Returns the Robolectric shadow of the WebView with the given id, which records the last data
	 * loaded into it.
	 */
	private static ShadowWebView web(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id));
	}

	/**
	 * Index of the flipper page now shown: 0 is the first page (location or FAQ), 1 is the second
	 * (exhibitor or registration).
	 */
	private static int child(Activity a) {
		return ((ViewFlipper) a.findViewById(R.id.flipper)).getDisplayedChild();
	}

	@Test
	public void expoCitiesLoadTheirLocationAndExhibitorItsPage() {
		ExpoInfoActivity a = Robolectric.buildActivity(ExpoInfoActivity.class).setup().get();
		String head = "<html>" + comman.getHead(a);
		ShadowWebView location = web(a, R.id.webview_location);
		assertEquals(head + a.getString(R.string.expo_info_location_mumbai) + "</html>",
				location.getLastLoadData().data);
		a.findViewById(R.id.ll_Exhibitor).performClick();
		assertEquals(1, child(a));
		// The exhibitor page is loaded with a base URL pointing at the app's assets, unlike the
		// location page, which is read through getLastLoadData.
		ShadowWebView.LoadDataWithBaseURL page = web(a, R.id.webview_exhibitor).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", page.baseUrl);
		assertEquals(head + a.getString(R.string.expo_info_exhibitor) + "</html>", page.data);
		int[] cities = { R.id.txt_delhi, R.id.txt_jaipur, R.id.txt_mumbai };
		int[] texts = { R.string.expo_info_location_delhi, R.string.expo_info_location_jaipur,
				R.string.expo_info_location_mumbai };
		// the Location tab's Delhi text comes with Delhi lit, then each city tab lights its own
		for (int i = -1; i < 3; i++) {
			// Switching to Exhibitor first makes every pass a real change back to page 0; i = -1
			// stands for the Location tab, and Math.max(i, 0) maps it to index 0, so that tab must
			// show Delhi's text and light Delhi's tab.
			a.findViewById(R.id.ll_Exhibitor).performClick();
			a.findViewById(i < 0 ? R.id.ll_location : cities[i]).performClick();
			assertEquals(0, child(a));
			// Every pass reuses the same location shadow, since the same WebView is reloaded each
			// time rather than replaced.
			assertEquals(head + a.getString(texts[Math.max(i, 0)]) + "</html>", location.getLastLoadData().data);
			for (int j = 0; j < 3; j++)
				assertEquals(a.getColor(j == Math.max(i, 0) ? R.color.yellow : R.color.white),
						((TextView) a.findViewById(cities[j])).getCurrentTextColor());
		}
	}

	@Test
	public void registrationShowsFaqAndTheFourLinks() {
		RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// The FAQ page is built with getHead_other, not the getHead used on the expo screen.
		String faq = "<html>" + comman.getHead_other(a) + a.getString(R.string.faq) + "</html>";
		ShadowWebView web = web(a, R.id.list_faq);
		assertEquals(faq, web.getLastLoadDataWithBaseURL().data);
		assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
		a.findViewById(R.id.ll_registration).performClick();
		assertEquals(1, child(a));
		int[] ids = { R.id.reg1, R.id.reg2, R.id.reg3, R.id.reg4 };
		String[] names = { "Delhi", "Mumbai", "Jaipur", "Help" };
		for (int i = 0; i < 4; i++) {
			TextView t = (TextView) a.findViewById(ids[i]);
			// The expected link ends in the lower-cased city name, e.g. "Help" gives a link ending
			// in "/help"; the row text must read "Help: " followed by that link.
			String url = "http://register.example/" + names[i].toLowerCase();
			assertEquals(names[i] + ": " + url, t.getText().toString());
			// Exactly one URLSpan carrying the link, plus a LinkMovementMethod, is what makes the
			// row text tappable.
			URLSpan[] links = ((Spanned) t.getText()).getSpans(0, t.length(), URLSpan.class);
			assertEquals(1, links.length);
			assertEquals(url, links[0].getURL());
			assertTrue(t.getMovementMethod() instanceof LinkMovementMethod);
		}
		// The FAQ tab has to bring the flipper back to page 0 from the registration page.
		a.findViewById(R.id.ll_faq).performClick();
		assertEquals(0, child(a));
	}
}
