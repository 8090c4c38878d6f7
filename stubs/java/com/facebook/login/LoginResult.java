// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public String toString() {
		return "{LoginResult permissions: " + accessToken.getPermissions() + "}";
	}
}
