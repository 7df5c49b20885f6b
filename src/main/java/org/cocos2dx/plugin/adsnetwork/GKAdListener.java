/*
 * Callback contract through which each ad network reports load outcomes.
 */
package org.cocos2dx.plugin.adsnetwork;

public interface GKAdListener {
	public void onAdLoaded(GKAdType type);
	public void onAdFailedToLoad(GKAdType type);
}
