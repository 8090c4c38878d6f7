/*
 * Shows the about screen: it requests a custom title bar before setting the content view, installs
 * the titlebar layout when that is supported, and then writes the about string into the title
 * text.
 */
package com.PeltaRo.PMRFree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class AboutActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about);
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		myTitleText.setText(getResources().getString(R.string.about));
	}
}
