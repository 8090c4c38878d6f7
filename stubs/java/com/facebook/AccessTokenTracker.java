// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook;

public abstract class AccessTokenTracker {
	public AccessTokenTracker() {
		AccessToken.trackers.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void stopTracking() {
		AccessToken.trackers.remove(this);
	}
}
