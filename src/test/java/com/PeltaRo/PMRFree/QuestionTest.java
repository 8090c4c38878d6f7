/*
 * Checks a paper's question list and its question pages, both reached from the shelf. openPaper
 * expands the first year and clicks its first paper, which with this data is BI/2010/K1 with
 * questions Q1 and Q2. openQuestion clicks a row and builds the QuestionDetailsActivity it
 * started. A page is checked through the HTML last given to its WebView, where each question image
 * is an img tag pointing into the cache directory.
 */
package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.widget.ShareDialog;
import com.inmobi.monetization.IMBanner;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The question list of a paper and its question pages, reached from the shelf. */
public class QuestionTest extends AppTest {
	private QuestionListViewActivity openPaper() {
		BookShelfActivity shelf = openShelf();
		ListView years = shelf.getListView();
		// Row 0 is the first year's header and expands it; row 1 is then that year's first paper.
		years.performItemClick(new View(shelf), 0, years.getItemIdAtPosition(0));
		years.performItemClick(new View(shelf), 1, years.getItemIdAtPosition(1));
		return follow(shelf, QuestionListViewActivity.class);
	}

	private static QuestionDetailsActivity openQuestion(QuestionListViewActivity paper, int row) {
		ListView list = paper.getListView();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return follow(paper, QuestionDetailsActivity.class);
	}

	private static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static String pageOf(QuestionDetailsActivity details) {
		return shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void questionListAlternatesRowColoursStarsBookmarksAndShowsABanner() {
		// Bookmarks Q2 before the list is built, so its row shows the filled star and Q1's does
		// not.
		MyBookmark.AddBookmark("BI/2010/K1/Q2/");
		QuestionListViewActivity paper = openPaper();
		assertEquals("BI/2010/K1", ((TextView) paper.findViewById(R.id.myTitle)).getText().toString());
		View banner = ((LinearLayout) paper.findViewById(R.id.adslayout)).getChildAt(0);
		assertTrue(banner instanceof IMBanner);
		ListView list = paper.getListView();
		assertTrue(banner.getHeight() > 0);
		assertEquals(banner.getHeight(), list.getPaddingTop());
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Q1", ((TextView) first.findViewById(R.id.questionRowTitle)).getText().toString());
		// Row backgrounds alternate, starting with light green at row 0 and white at row 1.
		assertEquals(R.drawable.listview_bg_lightgreen, shadowOf(first.findViewById(R.id.questionListRow).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.listview_bg_white, shadowOf(second.findViewById(R.id.questionListRow).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.star_disable, imageOf(first.findViewById(R.id.icon)));
		assertEquals(R.drawable.star, imageOf(second.findViewById(R.id.icon)));
	}

	@Test
	public void failedListingsShowAnEmptyQuestionListAndAPageWithoutImages() {
		QuestionListViewActivity paper = openPaper();
		// Listing fails only after the question list has loaded, so the page still pages 1/2 but
		// its HTML has no images, and a list rebuilt from the same intent is empty.
		MainActivity.clientManager.s3().setEndpoint("http://127.0.0.1:1");
		QuestionDetailsActivity details = openQuestion(paper, 0);
		assertEquals("1/2", ((TextView) details.findViewById(R.id.pageNumber)).getText().toString());
		assertFalse(pageOf(details).contains("<img"));
		QuestionListViewActivity again = Robolectric.buildActivity(QuestionListViewActivity.class, paper.getIntent()).setup().get();
		assertEquals(0, again.getListView().getAdapter().getCount());
	}

	@Test
	public void questionPageShowsItsImagesWithHiddenAnswersAndPagesThroughThePaper() throws Exception {
		QuestionDetailsActivity details = openQuestion(openPaper(), 0);
		assertTrue(dialogTitles().contains("Gesture guide"));
		assertEquals("BI/2010/K1/Q1/", ((TextView) details.findViewById(R.id.myTitle)).getText().toString());
		assertEquals("1/2", ((TextView) details.findViewById(R.id.pageNumber)).getText().toString());
		String page = pageOf(details);
		String cache = "file://" + details.getCacheDir() + "/";
		// The first image, id 0, is visible and has the showImage(1) click handler; the second, id
		// 1, starts hidden.
		assertTrue(page, page.contains("onClick='showImage(1)'><img src='" + cache + "1.png' id='0' width='100%' style='visibility:visible'>"));
		assertTrue(page, page.contains("<img src='" + cache + "2.png' id='1' width='100%' style='visibility:hidden'>"));
		// Images are downloaded into the cache directory before the page refers to them.
		assertTrue(new File(details.getCacheDir(), "2.png").length() > 0);

		View right = details.findViewById(R.id.rightbutton);
		right.performClick();
		idle();
		assertEquals("2/2", ((TextView) details.findViewById(R.id.pageNumber)).getText().toString());
		assertEquals("BI/2010/K1/Q2/", ((TextView) details.findViewById(R.id.myTitle)).getText().toString());
		// Pressing right on the last page keeps 2/2, and left goes back to 1/2.
		right.performClick();
		idle();
		assertEquals("2/2", ((TextView) details.findViewById(R.id.pageNumber)).getText().toString());
		details.findViewById(R.id.leftbutton).performClick();
		idle();
		assertEquals("1/2", ((TextView) details.findViewById(R.id.pageNumber)).getText().toString());

		// Forgets earlier dialogs so the second visit shows that the gesture guide does not come
		// again.
		ShadowDialog.reset();
		openQuestion(openPaper(), 1);
		assertFalse(dialogTitles().contains("Gesture guide"));
	}

	@Test
	public void bookmarkToggleIsSavedAtOnce() {
		QuestionDetailsActivity details = openQuestion(openPaper(), 1);
		View star = details.findViewById(R.id.bookmarkButton);
		// Each press toggles the star and writes the bookmarkList preferences at once: added as
		// bookmark0, then removed, leaving an empty map.
		star.performClick();
		assertEquals(R.drawable.star, imageOf(star));
		assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
		assertEquals("{bookmark0=BI/2010/K1/Q2/}", RuntimeEnvironment.getApplication().getSharedPreferences("bookmarkList", Context.MODE_PRIVATE).getAll().toString());
		star.performClick();
		assertEquals(R.drawable.star_disable, imageOf(star));
		assertEquals("{}", RuntimeEnvironment.getApplication().getSharedPreferences("bookmarkList", Context.MODE_PRIVATE).getAll().toString());
	}

	@Test
	public void studyLogsInThenSharesAndNeedHelpSharesTheQuestionRef() {
		QuestionDetailsActivity details = openQuestion(openPaper(), 1);
		details.findViewById(R.id.fbShare).performClick();
		logIn(details);
		ShareOpenGraphAction study = ShareDialog.getLastContent().getAction();
		assertEquals("pmrfree-peltaro:study", study.getActionType());
		// The ref is the question path, then "@", then the row index, so row 1 gives
		// "BI/2010/K1/Q2/@1", the same form that an incoming app link is parsed from.
		assertEquals("BI/2010/K1/Q2/@1", study.getString("ref"));
		assertEquals("BI/2010/K1/Q2/", study.getObject("pmrfree-peltaro:english").getString("og:description"));

		RelativeLayout toolbar = (RelativeLayout) details.findViewById(R.id.toolbarLayout);
		// The need-help button is the toolbar's last child.
		View needHelp = toolbar.getChildAt(toolbar.getChildCount() - 1);
		assertEquals("Need help", ((TextView) needHelp).getText().toString());
		needHelp.performClick();
		assertEquals("pmrfree-peltaro:need_help", ShareDialog.getLastContent().getAction().getActionType());
		// The user is logged in from the study share, so need help shares straight away and starts
		// no login screen.
		assertNull(shadowOf(details).getNextStartedActivity());
	}
}
