// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static boolean initialized;

	public static boolean isInitialized() {
		return initialized;
	}

	public static void sdkInitialize(Context context) {
		initialized = true;
	}
}
