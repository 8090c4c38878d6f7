/*
 * Unit tests of MyBookmark's static name list, with no activity involved. Setup clears the list
 * and adds a, b, c and a, so the duplicate a is skipped and each test starts from [a, b, c].
 */
package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBookmarkTest {
	@Before
	public void threeBookmarks() {
		MyBookmark.GetBookmarkNameList().clear();
		for (String name : new String[] { "a", "b", "c", "a" }) {
			MyBookmark.AddBookmark(name);
		}
	}

	@Test
	public void namesStayUniqueAndMovesStopAtTheEnds() {
		assertEquals("[a, b, c]", MyBookmark.GetBookmarkNameList().toString());
		// Moving the first entry up or the last down changes nothing.
		MyBookmark.MoveToUp(0);
		MyBookmark.MoveToDown(2);
		assertEquals("[a, b, c]", MyBookmark.GetBookmarkNameList().toString());
		// MoveToUp(2) swaps with index 1, giving [a, c, b]; MoveToDown(0) then swaps with index 1,
		// giving [c, a, b].
		MyBookmark.MoveToUp(2);
		MyBookmark.MoveToDown(0);
		assertEquals("[c, a, b]", MyBookmark.GetBookmarkNameList().toString());
	}

	@Test
	public void deletesSkipWhatIsNotThere() {
		// Index 3 is past the end and "x" is not in the list, so both deletes leave three entries.
		MyBookmark.DeleteBookmark(3);
		MyBookmark.DeleteBookmark("x");
		assertEquals(3, MyBookmark.GetBookmarkSize());
		// The list delete removes c and a and skips x, leaving [b].
		MyBookmark.DeleteBookmark(Arrays.asList("c", "x", "a"));
		assertEquals("[b]", MyBookmark.GetBookmarkNameList().toString());
		assertEquals(false, MyBookmark.IsInTheList("a"));
	}
}
