// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook.share;

public interface Sharer {
	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		public String getPostId() {
			return postId;
		}

		@Override
		public String toString() {
			return "{Sharer.Result postId: " + postId + "}";
		}
	}
}
