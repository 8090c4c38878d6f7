// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProfilePictureView extends TextView {
	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProfileId(String profileId) {
		setText(profileId);
	}
}
