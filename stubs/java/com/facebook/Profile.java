// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook;

public final class Profile {
	private static Profile current;
	private final String id;

	public Profile(String id) {
		this.id = id;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}

	public String getId() {
		return id;
	}
}
