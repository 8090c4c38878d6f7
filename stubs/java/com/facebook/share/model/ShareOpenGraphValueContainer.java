// Stand-in for the Facebook SDK (sign-in and sharing service): only the members this app calls.
// Keeps the values its builder was given.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ShareOpenGraphValueContainer {
	private final Map<String, Object> values;

	ShareOpenGraphValueContainer(Builder<?> builder) {
		values = new HashMap<String, Object>(builder.values);
	}

	public String getString(String key) {
		// A value of another type throws ClassCastException here, while the SDK's Bundle-backed
		// getter returns null.
		return (String) values.get(key);
	}

	public ShareOpenGraphObject getObject(String key) {
		return (ShareOpenGraphObject) values.get(key);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<String> getStringArrayList(String key) {
		return (ArrayList<String>) values.get(key);
	}

	@SuppressWarnings("unchecked")
	public abstract static class Builder<B extends Builder<B>> {
		final Map<String, Object> values = new HashMap<String, Object>();

		public B putString(String key, String value) {
			values.put(key, value);
			return (B) this;
		}

		public B putObject(String key, ShareOpenGraphObject value) {
			values.put(key, value);
			return (B) this;
		}

		public B putStringArrayList(String key, ArrayList<String> value) {
			values.put(key, value);
			return (B) this;
		}
	}
}
