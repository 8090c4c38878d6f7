// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
// A click logs in at once with the requested permissions.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
	private List<String> readPermissions = new ArrayList<String>();
	private FacebookCallback<LoginResult> callback;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in with Facebook");
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AccessToken token = new AccessToken(readPermissions);
				AccessToken.setCurrentAccessToken(token);
				// Each login here gets the fixed profile id "1", unlike the SDK, which fetches the
				// signed-in user's own profile.
				Profile.setCurrentProfile(new Profile("1"));
				if (callback != null) {
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}
}
