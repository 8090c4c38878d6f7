/*
 * Robolectric tests of the schedule screen's ViewFlow pager, which is reached through the app's
 * main menu. One test drives the left and right buttons and checks the page, the scroll offset and
 * the page kept in default shared preferences, then reopens the screen to see that page restored.
 * The other sends a swipe as raw touch events.
 */
package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.taptwo.android.widget.ViewFlow;

public class SceduleActivityTest extends AppTest {
	private static ViewFlow openSchedule() {
		MainActivity main = startApp();
		clickMenu(main, 2);
		return (ViewFlow) follow(main, SceduleActivity.class).findViewById(R.id.viewflow);
	}

	/**
	 * Gives -1 while no page has been stored yet.
	 */
	private static int savedPage() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("sceduleLastViewPage", -1);
	}

	/**
	 * Advancing the main looper one second lets the ViewFlow's 400 ms snap animation run to its
	 * end.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void buttonsMoveAPageAndSaveItButNotAtTheEndsOrWhileScrolling() {
		ViewFlow flow = openSchedule();
		assertEquals(3, flow.getChildCount());
		assertTrue(shadowOf((WebView) flow.getChildAt(2)).getLastLoadedUrl().endsWith("schedule/3.html"));
		View root = flow.getRootView();
		View left = root.findViewById(R.id.leftbutton);
		View right = root.findViewById(R.id.rightbutton);
		left.performClick();
		// Left on the first page moves nowhere, so nothing is saved yet.
		assertEquals(-1, savedPage());
		right.performClick();
		// This click comes while the first snap is still animating, so the page stays at 1.
		right.performClick();
		assertEquals(1, flow.getCurrentScreenNum());
		assertEquals(1, savedPage());
		settle();
		assertEquals(flow.getWidth(), flow.getScrollX());
		right.performClick();
		settle();
		// Page 2 is the last of the three, so this click leaves it there.
		right.performClick();
		assertEquals(2, flow.getCurrentScreenNum());
		left.performClick();
		settle();
		assertEquals(1, savedPage());

		ViewFlow reopened = openSchedule();
		assertEquals(1, reopened.getCurrentScreenNum());
		assertEquals(reopened.getWidth(), reopened.getScrollX());
	}

	@Test
	public void aSwipeMovesOnePage() {
		ViewFlow flow = openSchedule();
		long now = SystemClock.uptimeMillis();
		flow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 40, 100, 0));
		// dx is 40 - 250 = -210, which is past the touch slop, so the pager snaps one page
		// forward.
		flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 40, 100, 0));
		settle();
		assertEquals(1, flow.getCurrentScreenNum());
		assertEquals(flow.getWidth(), flow.getScrollX());
	}
}
