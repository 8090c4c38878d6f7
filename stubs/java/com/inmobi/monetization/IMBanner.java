// Stand-in for the InMobi ad service: only the members this app calls.
// A placeholder banner: loading always succeeds once laid out, and a click is reported as an interaction.
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class IMBanner extends TextView {
	private IMBannerListener listener;

	public IMBanner(Activity activity, String propertyId, int adSize) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 230, 150));
		setTextColor(Color.BLACK);
		setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onBannerInteraction(IMBanner.this, new HashMap<String, String>());
				}
			}
		});
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	// The ad comes in later: success is reported once the banner has been added and laid out.
	public void loadBanner() {
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onBannerRequestSucceeded(IMBanner.this);
				}
			}
		});
	}
}
