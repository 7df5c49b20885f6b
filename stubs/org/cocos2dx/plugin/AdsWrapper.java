// Stand-in for cocos2d-x plugin-x's AdsWrapper (the engine side): hands an ads result to the game, here by logging it.
package org.cocos2dx.plugin;

import android.util.Log;

public class AdsWrapper {
	public static void onAdsResult(InterfaceAds adapter, int code, String msg) {
		Log.i("AdsWrapper", adapter.getClass().getSimpleName() + " " + code + " " + msg);
	}
}
