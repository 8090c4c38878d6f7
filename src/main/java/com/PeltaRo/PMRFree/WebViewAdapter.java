/*
 * Reads the file names under the schedule asset folder once, in the constructor, and shows one
 * WebView page per name, loaded from the matching asset URL. A row's position is both its item id
 * and its index into that name array.
 */
package com.PeltaRo.PMRFree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import java.io.IOException;

/**
 * The schedule pages, the HTML files in assets/schedule in name order, each shown in a WebView.
 */
public class WebViewAdapter extends BaseAdapter {
	private Context context;
	private String[] pages;

	public WebViewAdapter(Context context) {
		this.context = context;
		try {
			pages = context.getAssets().list("schedule");
		} catch (IOException e) {
			// If listing the assets fails, the adapter is empty: getCount returns 0 and no row is
			// ever asked for.
			pages = new String[0];
		}
	}

	public int getCount() {
		return pages.length;
	}

	public Object getItem(int position) {
		return pages[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.webview, parent, false);
		}
		WebView webView = (WebView) convertView.findViewById(R.id.webView);
		// The page is loaded on every call, including when a recycled view is reused for another
		// position.
		webView.loadUrl("file:///android_asset/schedule/" + pages[position]);
		return convertView;
	}
}
