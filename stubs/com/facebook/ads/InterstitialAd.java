// Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not rebuilt): a load answers from the
// placement id; show starts the ad's Activity and uses the ad up.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd implements Ad {
	private final Context mContext;
	private final String mPlacementId;
	private InterstitialAdListener mAdListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context, String placementId) {
		mContext = context;
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mAdListener = listener;
	}

	public void loadAd() {
		AdError.answer(this, mPlacementId, mAdListener, new Runnable() {
			@Override
			public void run() {
				mLoaded = true;
			}
		});
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		mContext.startActivity(new Intent().setClassName(mContext, "com.facebook.ads.AdActivity"));
	}

	public void destroy() {
		mLoaded = false;
	}
}
