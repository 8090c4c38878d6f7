/*
 * Runs as a single Robolectric JUnit test. It makes sure the local S3 server is up, builds and
 * sets up MainActivity, and drains the main looper. It then prints a text picture of the main
 * screen: the title, one line per menu grid item naming its icon's drawable resource, and a note
 * if a dialog is showing.
 */
package com.PeltaRo.PMRFree;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start here: starts the S3 stand-in, launches MainActivity under Robolectric (its
 * host) and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		LocalS3.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks posted during setup, so the views and any dialog are in place before they
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder screen = new StringBuilder("\n== " + ((TextView) activity.findViewById(R.id.myTitle)).getText() + " ==\n");
		GridView menu = (GridView) activity.findViewById(R.id.mainMenuGridView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			ImageView item = (ImageView) menu.getAdapter().getView(i, null, menu);
			Drawable icon = item.getDrawable();
			// The entry name comes from the resource id that the icon drawable was created from;
			// an item drawn with alpha below 255 gets the dimmed mark, which the main menu test
			// expects from position 7 on.
			screen.append(i).append(". ").append(activity.getResources().getResourceEntryName(shadowOf(icon).getCreatedFromResId()))
					.append(item.getImageAlpha() < 255 ? " (dimmed)" : "").append('\n');
		}
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			screen.append("Dialog shown: ").append(activity.getString(R.string.changelog)).append('\n');
		}
		System.out.println(screen);
	}
}
