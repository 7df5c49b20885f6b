/*
 * Tags which ad kind a GKAdListener callback reports on.
 */
package org.cocos2dx.plugin.adsnetwork;

public enum GKAdType {
	SMART_BANNER, INTERSTITIAL
}
