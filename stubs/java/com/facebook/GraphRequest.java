// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
// "/me/taggable_friends" answers from the stand-in's own friend list; other paths answer no JSON.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	private static final JSONArray taggableFriends = new JSONArray();
	private final String graphPath;
	private final Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.callback = callback;
	}

	/** Adds a friend to the stand-in's list; the list is empty until a caller adds one. */
	public static void addTaggableFriend(String id, String name) throws JSONException {
		taggableFriends.put(new JSONObject().put("id", id).put("name", name));
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				JSONObject json = null;
				if ("/me/taggable_friends".equals(graphPath)) {
					try {
						json = new JSONObject().put("data", new JSONArray(taggableFriends.toString()));
					} catch (JSONException e) {
						throw new FacebookException(e.getMessage());
					}
				}
				callback.onCompleted(new GraphResponse(json));
			}
		});
	}
}
