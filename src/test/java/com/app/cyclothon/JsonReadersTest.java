/*
 * One table-driven test covers seven JSON reader classes. For each, the test builds the reader
 * from a reply string, calls its read method by reflection and reads item fields through getters
 * found by name. It checks that a present key is read, a missing key comes back as an empty
 * string, the array stops at its first non-object entry, and a reply without the array gives an
 * empty list and no success.
 */
package com.app.cyclothon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.json.JSONObjectNewsElectronics;
import com.app.json.JSONObjectNewsPrint;
import com.app.json.JSONObjectNewsWeb;
import com.app.json.JSONObjectPhotoList;
import com.app.json.JSONObjectReview;
import com.app.json.JSONObjectVideoList;
import com.app.json.JSONObjectEventsList;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonReadersTest {

	// reader, its read method, array name, a key given in the reply, a key left out
	static final Object[][] READERS = {
			{ JSONObjectNewsWeb.class, "readNewsWeb", "Photo", "tdi_wmedia_link", "tdi_wmedia_title" },
			{ JSONObjectNewsPrint.class, "readNewsWeb", "Photo", "tdi_pmedia_upload_photo", "tdi_pmedia_link" },
			{ JSONObjectNewsElectronics.class, "readNewsElectronic", "Photo", "tdi_emedia_embed_code",
					"tdi_emedia_image" },
			{ JSONObjectEventsList.class, "readEventsList", "Event", "tdi_event_name", "tdi_event_id" },
			{ JSONObjectPhotoList.class, "readCategoryList", "Photo", "tdi_photos_image", "tdi_photos_id" },
			{ JSONObjectVideoList.class, "readCategoryList", "Video", "tdi_video_embed_code", "tdi_video_image" },
			{ JSONObjectReview.class, "readCategoryList", "Comment", "tdi_comments_comment", "tdi_comments_user" } };

	/**
	 * Uses each reader's String constructor; for the bare "{}" reply it also checks that isSuccess
	 * is false, since no "Success" key is present.
	 */
	private static List<?> read(Object[] r, String json) throws Exception {
		Object reader = ((Class<?>) r[0]).getConstructor(String.class).newInstance(json);
		if (json.equals("{}"))
			assertFalse((Boolean) reader.getClass().getMethod("isSuccess").invoke(reader));
		return (List<?>) reader.getClass().getMethod((String) r[1]).invoke(reader);
	}

	/**
	 * Matches the getter name case-insensitively against "get" plus the key, e.g. key
	 * "tdi_photos_image" finds gettdi_photos_image.
	 */
	private static Object get(Object item, Object key) throws Exception {
		for (Method m : item.getClass().getMethods())
			if (m.getName().equalsIgnoreCase("get" + key))
				return m.invoke(item);
		throw new AssertionError("no getter for " + key);
	}

	@Test
	public void readersBlankAMissingFieldStopAtANonObjectAndGiveEmptyListsWithoutTheArray()
			throws Exception {
		for (Object[] r : READERS) {
			// The array holds an object with the given key, the number 5, then an empty object; a
			// single resulting item shows the reader stops at 5 and never reads the final {}.
			List<?> items = read(r, "{\"Success\":true,\"" + r[2] + "\":[{\"" + r[3] + "\":\"x.png\"},5,{}]}");
			assertEquals(r[0].toString(), 1, items.size());
			assertEquals("x.png", get(items.get(0), r[3]));
			// The key left out of the item must read as an empty string, not null.
			assertEquals("", get(items.get(0), r[4]));
			assertEquals(0, read(r, "{}").size());
		}
	}
}
