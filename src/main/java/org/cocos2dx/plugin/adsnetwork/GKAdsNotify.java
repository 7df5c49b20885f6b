/*
 * An ad network whose ad and lifecycle methods do nothing, so it shows no ads and makes no
 * listener callbacks.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;

public class GKAdsNotify extends GKAdsNetwork {

	public GKAdsNotify(Activity context) {
		this._context = context;
	}
	
	@Override
	public void showBanner(int pos) {
	}

	@Override
	public void hideBanner() {
	}

	@Override
	public void loadInterstitial() {
	}
	
	@Override
	public void showInterstitial() {
	}

	@Override
	public void onDestroy() {
	}

}
