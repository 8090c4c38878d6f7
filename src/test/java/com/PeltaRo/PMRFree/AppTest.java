package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the S3 stand-in and runs background tasks in line, so that each step can be checked. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void startServices() throws Exception {
		LocalS3.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MyBookmark.GetBookmarkNameList().clear();
		LoginManager.getInstance().logOut();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The titles of the dialogs shown, once threads that have the main thread show one are done. */
	static List<String> dialogTitles() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			idle();
		}
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
			}
		}
		return titles;
	}

	static MainActivity startApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** Clicks a main menu item. */
	static void clickMenu(MainActivity main, int position) {
		GridView grid = (GridView) main.findViewById(R.id.mainMenuGridView);
		grid.performItemClick(new View(main), position, grid.getAdapter().getItemId(position));
		idle();
	}

	static BookShelfActivity openShelf() {
		MainActivity main = startApp();
		clickMenu(main, 0);
		return follow(main, BookShelfActivity.class);
	}

	/** Logs in on the login screen that the given activity started, and hands it the result. */
	static FacebookLoginViewActivity logIn(Activity from) {
		Intent loginIntent = shadowOf(from).peekNextStartedActivityForResult().intent;
		FacebookLoginViewActivity login = follow(from, FacebookLoginViewActivity.class);
		((LoginButton) login.findViewById(R.id.fbLoginButton)).performClick();
		shadowOf(from).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		idle();
		return login;
	}

	/** Creates the activity that the given one started last, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}
}
