/*
 * Base for the ad network wrappers. Subclasses implement banner and interstitial show, hide and
 * load, plus release, while this class holds the host Activity, the shared listener and the banner
 * layout logic. Subclasses call getBannerLayoutParams to turn a position code into FrameLayout
 * gravity before adding the banner as a content view.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

import org.cocos2dx.plugin.GKAdsManager;

public abstract class GKAdsNetwork {
	
	/**
	 * Position codes accepted by showBanner and mapped to gravity by getBannerLayoutParams.
	 */
	protected static final int POS_CENTER = 0;
	protected static final int POS_TOP = 1;
	protected static final int POS_TOP_LEFT = 2;
	protected static final int POS_TOP_RIGHT = 3;
	protected static final int POS_BOTTOM = 4;
	protected static final int POS_BOTTOM_LEFT = 5;
	protected static final int POS_BOTTOM_RIGHT = 6;
	
	protected GKAdsManager _adsManager;
	protected Activity _context;
	
	protected boolean _bannerLoaded = false;
	
	protected GKAdListener _listener = null;
	
	public abstract void showBanner(int pos);
	public abstract void hideBanner();
	

	public abstract void loadInterstitial();
	public abstract void showInterstitial();

	public void onPause() {}
	public void onResume() {}
	
	public abstract void onDestroy();
	
	public FrameLayout.LayoutParams getBannerLayoutParams(int pos) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// A code outside 0 to 6 leaves gravity unspecified, so FrameLayout falls back to its
		// top-start default placement.
		switch (pos) {
		case POS_CENTER:
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			break;
		case POS_TOP:
			layoutParams.gravity = Gravity.TOP;
			break;
		case POS_TOP_LEFT:
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case POS_TOP_RIGHT:
			layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case POS_BOTTOM:
			layoutParams.gravity = Gravity.BOTTOM;
			break;
		case POS_BOTTOM_LEFT:
			layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case POS_BOTTOM_RIGHT:
			layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		}
		
		return layoutParams;		
	}
	
	public void setAdListenner(GKAdListener listener) {
		this._listener = listener;
	}
	
	public Point getBannerSize() {
		// Returns 320x50 if the measurement throws. Otherwise the size comes from the Google
		// Mobile Ads smart-banner dimensions for this Activity, whichever network subclass is in
		// use.
		Point size = new Point(320, 50);
		try {
			size.set(AdSize.SMART_BANNER.getWidthInPixels(_context), AdSize.SMART_BANNER.getHeightInPixels(_context));
		} catch(Exception e) {}
		return size;
	}

	
}
