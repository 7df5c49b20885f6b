// Stand-in for Facebook Audience Network's InterstitialAdListener (an ad service, not rebuilt).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	public void onInterstitialDisplayed(Ad ad);
	public void onInterstitialDismissed(Ad ad);
}
