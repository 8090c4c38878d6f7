// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
package com.facebook.share.model;

/**
 * Unlike the SDK's class, this one has no ShareContent base, so it has no content URL or people
 * tags.
 */
public final class ShareOpenGraphContent {
	private final ShareOpenGraphAction action;
	private final String previewPropertyName;

	private ShareOpenGraphContent(Builder builder) {
		action = builder.action;
		previewPropertyName = builder.previewPropertyName;
	}

	public ShareOpenGraphAction getAction() {
		return action;
	}

	public String getPreviewPropertyName() {
		return previewPropertyName;
	}

	public static final class Builder {
		private ShareOpenGraphAction action;
		private String previewPropertyName;

		public Builder setAction(ShareOpenGraphAction action) {
			this.action = action;
			return this;
		}

		public Builder setPreviewPropertyName(String previewPropertyName) {
			this.previewPropertyName = previewPropertyName;
			return this;
		}

		public ShareOpenGraphContent build() {
			return new ShareOpenGraphContent(this);
		}
	}
}
