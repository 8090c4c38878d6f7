// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AccessToken {
	private static AccessToken current;
	static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();
	private final Set<String> permissions;

	public AccessToken(Iterable<String> permissions) {
		this.permissions = new HashSet<String>();
		for (String permission : permissions) {
			this.permissions.add(permission);
		}
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = current;
		current = token;
		// Trackers run synchronously here, while the SDK notifies them through a local broadcast.
		for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(trackers)) {
			tracker.onCurrentAccessTokenChanged(old, token);
		}
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
