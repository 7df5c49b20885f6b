/*
 * Shows Facebook Audience Network banners and interstitials in the host Activity and reports their
 * load results to the shared GKAdListener. Each showBanner call replaces the previous banner. It
 * picks a 90-high or 50-high ad size from the screen height in dp, adds the view with base-class
 * gravity, then loads it. loadInterstitial builds and requests a new interstitial, and
 * showInterstitial displays it only if it has already loaded. Errors are caught and dropped, so
 * the listener is the only sign of failure.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class GKAdsFacebook extends GKAdsNetwork {
	private AdView _banner = null;
	private InterstitialAd _interstitial = null;

	private String _bannerId = null;
	private String _interstitialId = null;
	
	public GKAdsFacebook(Activity context, String bannerId, String interstitialId) {
		this._context = context;
		this._bannerId = bannerId;
		this._interstitialId = interstitialId;
	}

	@Override
	public void showBanner(int pos) {
		try {
			if (_banner != null) {
				hideBanner();
			}
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			_context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			
			// Height in dp is pixels divided by density. A 1920 px tall screen at density 3.0
			// gives 640 dp and takes the 50-high size. A 2560 px screen at density 2.0 gives 1280
			// dp and takes the 90-high size. Exactly 720 dp still takes the smaller size.
			float dpHeight = displaymetrics.heightPixels / displaymetrics.density;
			if (dpHeight > 720) {
				_banner = new AdView(_context, _bannerId, AdSize.BANNER_HEIGHT_90);
			} else {
				_banner = new AdView(_context, _bannerId, AdSize.BANNER_HEIGHT_50);
			}
			_banner.setBackgroundColor(Color.BLACK);
			_banner.setBackgroundColor(Color.TRANSPARENT);
			_banner.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError error) {
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.SMART_BANNER);
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.SMART_BANNER);
					}
				}

				@Override
				public void onAdClicked(Ad ad) {
				}
			});
			FrameLayout.LayoutParams layoutParams = getBannerLayoutParams(pos);
			this._context.addContentView(_banner, layoutParams);
			_banner.loadAd();
		}
		catch(Exception e){}
	}

	@Override
	public void hideBanner() {
        try {
			if (_banner != null) {
				ViewGroup parent = (ViewGroup) _banner.getParent();
				if (parent != null)
					parent.removeView(_banner);
				this._banner.destroy();
				_banner = null;
			}
		} catch (Exception e) {}
	}


	@Override
	public void loadInterstitial() {
		try {
			// A fresh interstitial replaces any earlier one on each call.
			_interstitial = new InterstitialAd(_context, this._interstitialId);
			_interstitial.setAdListener(new InterstitialAdListener(){
	
				@Override
				public void onError(Ad ad, AdError error) {
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.INTERSTITIAL);
					}
				}
	
				@Override
				public void onAdLoaded(Ad ad) {
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.INTERSTITIAL);
					}
				}
	
				@Override
				public void onAdClicked(Ad ad) {
				}
	
				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}
	
				@Override
				public void onInterstitialDismissed(Ad ad) {
				}
				
			});
			_interstitial.loadAd();
		}
		catch(Exception e){}
	}
	
	@Override
	public void showInterstitial() {
		try {
			// Does nothing when no ad has loaded yet, and no callback reports this.
			if (_interstitial != null && _interstitial.isAdLoaded()) {
				_interstitial.show();
			}
		}
		catch(Exception e){}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		try {
			hideBanner();
			this._interstitial.destroy();
		} catch (Exception e) {
		}
	}

}
