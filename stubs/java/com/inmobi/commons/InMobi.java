// Stand-in for the InMobi ad service: only the members this app calls.
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {
	public static void initialize(Activity activity, String propertyId) {
	}
}
