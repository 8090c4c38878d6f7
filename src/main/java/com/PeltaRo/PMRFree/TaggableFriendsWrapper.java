package com.PeltaRo.PMRFree;

import java.util.ArrayList;
import java.util.List;

/**
 * What Gson reads from the taggable friends answer: {"data":[{"id":..,"name":..},...]}.
 */
public class TaggableFriendsWrapper {
	private List<TaggableFriend> data = new ArrayList<TaggableFriend>();

	public List<TaggableFriend> getData() {
		return data;
	}

	/** The ids to tag in a share, in the order of the answer. */
	public ArrayList<String> getFriendListID() {
		ArrayList<String> friendListID = new ArrayList<String>();
		for (TaggableFriend friend : data) {
			friendListID.add(friend.id);
		}
		return friendListID;
	}

	public static class TaggableFriend {
		private String id;
		private String name;

		@Override
		public String toString() {
			return name + " (" + id + ")";
		}
	}
}
