// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
// show() keeps the content as the last one shown and reports success with a new post id.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphContent;

public class ShareDialog {
	private static ShareOpenGraphContent lastContent;
	private static int postCount;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
	}

	public static ShareOpenGraphContent getLastContent() {
		return lastContent;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	public void show(ShareOpenGraphContent content) {
		lastContent = content;
		if (callback != null) {
			callback.onSuccess(new Sharer.Result("post" + (++postCount)));
		}
	}
}
