// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	/** Logins here only come from LoginButton, which answers its own callback. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
