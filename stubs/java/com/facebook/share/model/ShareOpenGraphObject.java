// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook.share.model;

public final class ShareOpenGraphObject extends ShareOpenGraphValueContainer {
	private ShareOpenGraphObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends ShareOpenGraphValueContainer.Builder<Builder> {
		public ShareOpenGraphObject build() {
			return new ShareOpenGraphObject(this);
		}
	}
}
