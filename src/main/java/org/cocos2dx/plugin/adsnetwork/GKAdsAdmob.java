/*
 * Shows Google Mobile Ads smart banners and interstitials in the host Activity, and passes each
 * load result to the shared GKAdListener tagged with its GKAdType. Every showBanner call tears
 * down any previous banner, adds a new AdView placed by the base-class gravity rules, then
 * requests an ad. Interstitials take two steps: loadInterstitial requests a fresh ad, and
 * showInterstitial displays it only once it has loaded. Errors are caught, and only showBanner
 * logs them.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GKAdsAdmob extends GKAdsNetwork
{
	private AdView _banner = null;
	private InterstitialAd _interstitial = null;
	
	private String _bannerId = null;
	private String _interstitialId = null;
	
	public GKAdsAdmob(Activity context, String bannerId, String interstitialId) {
		this._context = context;
		this._bannerId = bannerId;
		this._interstitialId = interstitialId;
	}
	
	@Override
	public void showBanner(int pos) {
		try {
			// Removes and destroys the old view first, so repeated calls never stack two banners
			// in the content view.
			if (_banner != null) {
				hideBanner();
			}
			_banner = new AdView(_context);
			_banner.setAdSize(AdSize.SMART_BANNER);
			_banner.setAdUnitId(_bannerId);
			_banner.setBackgroundColor(Color.BLACK);
			_banner.setBackgroundColor(Color.TRANSPARENT);
			// The listener field is read when the callback fires, so a listener set after
			// showBanner still receives this banner's result.
			_banner.setAdListener(new AdListener(){

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.SMART_BANNER);
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.SMART_BANNER);
					}
				}
				
			});
			FrameLayout.LayoutParams layoutParams = getBannerLayoutParams(pos);
			this._context.addContentView(_banner, layoutParams);
			AdRequest adRequest = new AdRequest.Builder().build();
		    _banner.loadAd(adRequest);
		}
		catch(Exception e) {
			Log.e("AITC", "Admob show banner error", e);
		}
	}

	@Override
	public void hideBanner() {
        try {
			if (_banner != null) {
				ViewGroup parent = (ViewGroup) _banner.getParent();
				if (parent != null)
					parent.removeView(_banner);
				// Destroying the view and nulling the reference lets showBanner, onPause and
				// onResume tell that no banner exists.
				this._banner.destroy();
				_banner = null;
			}
		} catch (Exception e) {}
	}

	@Override
	public void loadInterstitial() {
		try {
			// A new InterstitialAd is built on each call and replaces any earlier one, whether or
			// not that one was shown.
			_interstitial = new InterstitialAd(_context);
			_interstitial.setAdUnitId(_interstitialId);
			_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.INTERSTITIAL);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.INTERSTITIAL);
					}
				}
				
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			_interstitial.loadAd(adRequest);
		}
		catch(Exception e){}
	}

	@Override
	public void showInterstitial() {
		try {
			// Before the load completes this does nothing, and nothing reports the skip.
			if (_interstitial != null && _interstitial.isLoaded()) {
				_interstitial.show();
			}
		}
		catch(Exception e){}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try {
			if (_banner != null)
				_banner.pause();
		}
		catch(Exception e){}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (_banner != null)
				_banner.resume();
		}
		catch(Exception e){}
	}

	@Override
	public void onDestroy() {
		try {
			hideBanner();
		}
		catch(Exception e){}
	}
}
