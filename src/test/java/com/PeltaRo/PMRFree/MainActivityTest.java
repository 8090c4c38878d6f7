/*
 * Checks the main screen: the title and twelve-item menu grid, saved bookmarks loading, the
 * changelog dialog, feedback mail, About, the offline check for the shelf and bookmarks, and the
 * share menu. Tests click grid positions, where 0 is the shelf, 1 bookmarks, 3 changelog, 4
 * feedback, 5 About and 6 share, with 7 to 11 dimmed. AppTest's setup clears bookmarks and logs
 * Facebook out before each test.
 */
package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	@Test
	public void mainMenuShowsTitleAndTwelveItemsWithTheLastFiveDimmedAndInactive() {
		MainActivity main = startApp();
		assertEquals("PT3 Free", ((TextView) main.findViewById(R.id.myTitle)).getText().toString());
		GridView grid = (GridView) main.findViewById(R.id.mainMenuGridView);
		assertEquals(12, grid.getAdapter().getCount());
		// Item 6 is drawn at full alpha and item 7, the first of the last five, at alpha 70.
		assertEquals(255, ((ImageView) grid.getAdapter().getView(6, null, grid)).getImageAlpha());
		assertEquals(70, ((ImageView) grid.getAdapter().getView(7, null, grid)).getImageAlpha());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		clickMenu(main, 9);
		// Clicking dimmed item 9 starts no activity, and because the latest dialog is the same
		// object as before the click, no dialog was shown either.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void savedBookmarksAreLoadedAtStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("bookmarkList", 0).edit()
				.putString("bookmark0", "BI/2010/K1/Q1/").putString("bookmark1", "Math/2011/K2/Q2/").commit();
		startApp();
		// The list follows key order, bookmark0 then bookmark1.
		assertEquals("[BI/2010/K1/Q1/, Math/2011/K2/Q2/]", MyBookmark.GetBookmarkNameList().toString());
	}

	@Test
	public void changelogShowsOncePerVersionWithRateAndFeedbackAndAgainFromTheMenu() {
		MainActivity main = startApp();
		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Changelog", shadowOf(changelog).getTitle().toString());
		// The neutral button starts the store rating intent for this package; the negative button
		// starts a chooser, the feedback mail.
		changelog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals("market://details?id=com.PeltaRo.PMRFree", rate.getDataString());
		changelog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

		// A second start in the same run shows no changelog, since the latest dialog is still the
		// first one; menu item 3 shows it again.
		startApp();
		assertSame(changelog, ShadowAlertDialog.getLatestAlertDialog());
		clickMenu(main, 3);
		assertEquals("Changelog", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void feedbackMailCarriesPhoneAndAppVersion() {
		MainActivity main = startApp();
		clickMenu(main, 4);
		// The mail is wrapped in a chooser, so the mail intent is the chooser's EXTRA_INTENT.
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("PT3 Free", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The text includes the device model and OS release from Build, and the app version code 4
		// and name 1.0.3.
		assertTrue(text, text.contains("Phone Model: " + android.os.Build.MODEL) && text.contains("Android OS: " + android.os.Build.VERSION.RELEASE)
				&& text.contains("App Code: 4") && text.contains("App Version: 1.0.3"));
	}

	@Test
	public void aboutOpensFromTheMenu() {
		MainActivity main = startApp();
		clickMenu(main, 5);
		AboutActivity about = follow(main, AboutActivity.class);
		assertEquals("About", ((TextView) about.findViewById(R.id.myTitle)).getText().toString());
		assertTrue(about.findViewById(R.id.aboutscrollview).isShown());
	}

	@Test
	public void shelfAndBookmarksRefuseToOpenOffline() {
		MainActivity main = startApp();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as offline; both items 0 and 1 must then show "Connection
		// error" and start nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (int item = 0; item < 2; item++) {
			clickMenu(main, item);
			assertNull(shadowOf(main).getNextStartedActivity());
			assertEquals("Connection error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
	}

	@Test
	public void shareByCopyLinkQrCodeAndEmail() {
		MainActivity main = startApp();
		clickMenu(main, 6);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The share menu has four items: Facebook, email, copy link and QR code, at positions 0 to
		// 3.
		assertEquals(4, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(2);
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://download.example/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

		shadowOf(menu).clickOnItem(3);
		assertEquals("QR code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(menu).clickOnItem(1);
		idle();
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Past exam papers for practice", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The email share carries no attachment stream.
		assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareOnFacebookLogsInFirstThenShares() {
		MainActivity main = startApp();
		clickMenu(main, 6);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Logging in, with the result handed back to the main screen, is enough for the share to
		// follow, using the study action and an object titled with the app's name.
		FacebookLoginViewActivity login = logIn(main);
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends"));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("exampleapp-namespace:study", ShareDialog.getLastContent().getAction().getActionType());
		assertEquals("PT3 Free", ShareDialog.getLastContent().getAction()
				.getObject(ShareDialog.getLastContent().getPreviewPropertyName()).getString("og:title"));
	}
}
