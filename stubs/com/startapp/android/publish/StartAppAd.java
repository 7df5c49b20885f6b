// Stand-in for StartApp's StartAppAd (an ad service, not rebuilt): an interstitial or offer wall; showing a ready one
// starts the ad's Activity and uses it up.
package com.startapp.android.publish;

import android.content.Context;
import android.content.Intent;

public class StartAppAd extends Ad {
	public enum AdMode {
		OFFERWALL
	}

	private final Context mContext;

	public StartAppAd(Context context) {
		mContext = context;
	}

	public void loadAd(AdEventListener listener) {
		load(listener);
	}

	/**
	 * Mode ignored here; StartApp loads that mode.
	 */
	public void loadAd(AdMode mode) {
		load(null);
	}

	public void showAd() {
		if (isReady()) {
			setReady(false);
			mContext.startActivity(new Intent().setClassName(mContext, "com.startapp.android.publish.AdActivity"));
		}
	}

	public void onPause() {}

	public void onResume() {}
}
