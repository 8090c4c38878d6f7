// Stand-in for the InMobi ad service: only the members this app calls.
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {
	void onBannerRequestSucceeded(IMBanner banner);

	void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode);

	void onShowBannerScreen(IMBanner banner);

	void onDismissBannerScreen(IMBanner banner);

	void onBannerInteraction(IMBanner banner, Map<String, String> params);

	void onLeaveApplication(IMBanner banner);
}
