// Stand-in for Facebook Audience Network's AdListener (an ad service, not rebuilt): what an ad reports back.
package com.facebook.ads;

public interface AdListener {
	public void onError(Ad ad, AdError error);
	public void onAdLoaded(Ad ad);
	public void onAdClicked(Ad ad);
}
