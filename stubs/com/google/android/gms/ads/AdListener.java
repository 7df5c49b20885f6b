// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): what an ad reports back.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
}
