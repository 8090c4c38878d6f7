/*
 * Checks the book shelf screen through its UI: the books grid, the expandable year and paper list,
 * the lock on the last year until a share, and the banner. Each test opens the shelf from the main
 * menu with the AppTest helpers. S3 answers from the folders under stubs/s3, so the expected years
 * and papers come from that data.
 */
package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.facebook.share.widget.ShareDialog;
import com.inmobi.monetization.IMBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BookShelfActivityTest extends AppTest {
	private static ExpandableListView years(BookShelfActivity shelf) {
		return (ExpandableListView) shelf.findViewById(android.R.id.list);
	}

	/**
	 * Flat positions count visible rows. With group 0 expanded and showing one paper, row 0 is
	 * 2010, row 1 is its K1 and row 2 is 2011.
	 */
	private static void clickRow(ExpandableListView list, int flatPosition) {
		list.performItemClick(new View(list.getContext()), flatPosition, list.getItemIdAtPosition(flatPosition));
		idle();
	}

	/**
	 * Renders the adapter as "year: paper paper;" per group so one string compares the whole tree,
	 * for example "2010: K1;2011: K1 K2;".
	 */
	private static String describe(ExpandableListAdapter adapter) {
		StringBuilder text = new StringBuilder();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			text.append(adapter.getGroup(group)).append(':');
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				text.append(' ').append(adapter.getChild(group, child));
			}
			text.append(';');
		}
		return text.toString();
	}

	@Test
	public void chosenBookIsHighlightedRememberedAndListsItsYearsAndPapers() {
		BookShelfActivity shelf = openShelf();
		assertEquals("2010: K1;2011: K1 K2;", describe(years(shelf).getExpandableListAdapter()));
		GridView books = (GridView) shelf.findViewById(R.id.grid2);
		// Four books in the grid, and a book's width must be 95 dp converted to pixels at the test
		// screen density.
		assertEquals(4, books.getChildCount());
		assertEquals((int) (95 * shelf.getResources().getDisplayMetrics().density), books.getChildAt(3).getWidth());
		books.performItemClick(new View(shelf), 2, 2);
		idle();
		// After book 2 is clicked, its view carries the highlight colour while book 0 keeps colour
		// 0.
		assertEquals(shelf.getResources().getColor(R.color.select_blue),
				((ColorDrawable) books.getAdapter().getView(2, null, books).getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) books.getAdapter().getView(0, null, books).getBackground()).getColor());

		// A fresh shelf opened after choosing book 2 still uses it. Expanding row 0 and clicking
		// row 1, its first paper, starts the question list for Math/2010/K1.
		BookShelfActivity again = openShelf();
		ExpandableListView list = years(again);
		clickRow(list, 0);
		clickRow(list, 1);
		Intent papers = shadowOf(again).getNextStartedActivity();
		assertEquals(QuestionListViewActivity.class.getName(), papers.getComponent().getClassName());
		assertEquals("Math/2010/K1", papers.getStringExtra("currentKertasDirectory"));
	}

	@Test
	public void aBookWhoseListingFailsShowsNoYearsOfThePreviousBook() {
		BookShelfActivity shelf = openShelf();
		// Points the shared S3 client somewhere the next listing fails; the list must then be
		// empty and must not keep the previous book's years.
		MainActivity.clientManager.s3().setEndpoint("http://127.0.0.1:1");
		((GridView) shelf.findViewById(R.id.grid2)).performItemClick(new View(shelf), 2, 2);
		idle();
		assertEquals("", describe(years(shelf).getExpandableListAdapter()));
	}

	@Test
	public void onlyOneYearIsOpenAtATime() {
		// Sets shareToUnlock before the shelf is built, so no year is drawn as locked and group 1
		// can expand.
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putBoolean("shareToUnlock", true).commit();
		ExpandableListView list = years(openShelf());
		clickRow(list, 0);
		assertTrue(list.isGroupExpanded(0));
		// With group 0 open and holding one child, flat row 2 is group 1's header; expanding it
		// must collapse group 0.
		clickRow(list, 2);
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));
	}

	@Test
	public void lastYearIsLockedUntilAShareThatTagsTheTaggableFriends() throws Exception {
		// These two taggable friends are what the Graph request returns, and the share must later
		// tag their ids in this order.
		GraphRequest.addTaggableFriend("friend1", "Ali");
		GraphRequest.addTaggableFriend("friend2", "Mei");
		BookShelfActivity shelf = openShelf();
		ExpandableListView list = years(shelf);
		View lastRow = list.getExpandableListAdapter().getGroupView(1, false, null, list);
		// The locked header comes from the disabled layout, whose text colour is the grey checked
		// here.
		assertEquals(0xFF777777, ((TextView) lastRow.findViewById(R.id.lblListHeader)).getCurrentTextColor());
		clickRow(list, 1);
		// Clicking the locked year offers the share dialog instead of expanding the group.
		assertFalse(list.isGroupExpanded(1));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share to unlock", shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// Accepting the offer starts the login screen; logIn completes it and hands the result
		// back to the shelf, which then shares.
		logIn(shelf);

		assertEquals("[friend1, friend2]", ShareDialog.getLastContent().getAction().getStringArrayList("tags").toString());
		assertEquals("pmrfree-peltaro:english", ShareDialog.getLastContent().getPreviewPropertyName());
		assertEquals("Unlocked!", ShadowToast.getTextOfLatestToast());
		// A new shelf reads the stored unlock, so the last year now expands.
		list = years(openShelf());
		clickRow(list, 1);
		assertTrue(list.isGroupExpanded(1));
	}

	@Test
	public void bannerShowsUntilClickedThenGoesOnResumeAndIsNotBuiltAgain() {
		startApp();
		// startApp runs first so MainActivity has been set up before the shelf is built directly
		// from its class.
		ActivityController<BookShelfActivity> controller = Robolectric.buildActivity(BookShelfActivity.class).setup();
		idle();
		LinearLayout ads = (LinearLayout) controller.get().findViewById(R.id.adslayout);
		assertTrue(ads.getChildAt(0) instanceof IMBanner);
		assertTrue(ads.getChildAt(0).getHeight() > 0);
		// The list's top padding equals the banner height, so no row sits under the banner.
		assertEquals(ads.getChildAt(0).getHeight(), controller.get().getListView().getPaddingTop());
		ads.getChildAt(0).performClick();
		// Once the banner has been clicked, a pause and resume removes it, and a later shelf does
		// not add one.
		controller.pause().resume();
		assertEquals(0, ads.getChildCount());
		BookShelfActivity next = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
		assertEquals(0, ((LinearLayout) next.findViewById(R.id.adslayout)).getChildCount());
	}
}
