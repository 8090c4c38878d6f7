/*
 * Checks the bookmarks screen, reached from main menu item 1. openBookmarks first writes three
 * paths as bookmark0 to bookmark2 in the bookmarkList preferences, and MainActivity loads these at
 * start, so each list row maps to one saved subject/year/paper/question path. The tests cover how
 * a row is drawn, opening it, the gesture guide shown only once, and the long-press menu whose
 * choices rewrite the preferences at once.
 */
package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BookmarkListViewActivityTest extends AppTest {
	private BookmarkListViewActivity openBookmarks() {
		RuntimeEnvironment.getApplication().getSharedPreferences("bookmarkList", 0).edit()
				.putString("bookmark0", "BI/2010/K1/Q1/").putString("bookmark1", "Math/2011/K2/Q2/")
				.putString("bookmark2", "Science/2010/K1/Q2/").commit();
		MainActivity main = startApp();
		clickMenu(main, 1);
		return follow(main, BookmarkListViewActivity.class);
	}

	private static String saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("bookmarkList", 0).getAll().toString();
	}

	@Test
	public void bookmarksShowAsTreesWithSubjectIconsAndOpenInBookmarkMode() throws Exception {
		BookmarkListViewActivity bookmarks = openBookmarks();
		assertTrue(dialogTitles().contains("Gesture guide"));
		ListView list = bookmarks.getListView();
		View row = list.getAdapter().getView(1, null, list);
		// Row 1 is Math/2011/K2/Q2/, drawn as an indented tree of its path segments next to the
		// subject's small icon.
		assertEquals("Math\n  -2011\n    -K2\n      -Q2", ((TextView) row.findViewById(R.id.questionRowTitle)).getText().toString());
		assertEquals(R.drawable.math_tiny, shadowOf(((android.widget.ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		list.performItemClick(row, 1, 1);
		QuestionDetailsActivity details = follow(bookmarks, QuestionDetailsActivity.class);
		assertEquals("Math/2011/K2/Q2/", ((TextView) details.findViewById(R.id.myTitle)).getText().toString());
		// Opened from a bookmark, the question page hides the right button that pages forward
		// through a paper.
		assertEquals(View.GONE, details.findViewById(R.id.rightbutton).getVisibility());

		// Forgets the dialogs shown so far, so the next check sees only what the second visit
		// shows; the guide must not appear again.
		ShadowDialog.reset();
		openBookmarks();
		assertFalse(dialogTitles().contains("Gesture guide"));
	}

	@Test
	public void longPressMovesUpMovesDownOrRemovesAndSavesAtOnce() throws Exception {
		ListView list = openBookmarks().getListView();
		String[] expected = {
				"{bookmark0=Math/2011/K2/Q2/, bookmark1=BI/2010/K1/Q1/, bookmark2=Science/2010/K1/Q2/}",
				"{bookmark0=Math/2011/K2/Q2/, bookmark1=Science/2010/K1/Q2/, bookmark2=BI/2010/K1/Q1/}",
				"{bookmark0=Math/2011/K2/Q2/, bookmark1=BI/2010/K1/Q1/}" };
		// Action 0 moves row 1 up, action 1 moves the row now at 1 down, and action 2 removes row
		// 1. Starting from [BI, Math, Science], that gives [Math, BI, Science], then [Math,
		// Science, BI], then [Math, BI].
		for (int action = 0; action < 3; action++) {
			list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
			dialogTitles();
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Action", shadowOf(menu).getTitle().toString());
			shadowOf(menu).clickOnItem(action);
			// The stored map is copied into a TreeMap so that its keys print in sorted order and
			// the string compare is stable.
			assertEquals(expected[action], new java.util.TreeMap<String, Object>(
					RuntimeEnvironment.getApplication().getSharedPreferences("bookmarkList", 0).getAll()).toString());
		}
		// One of three rows was removed, so the adapter holds two.
		assertEquals(2, list.getAdapter().getCount());
	}
}
