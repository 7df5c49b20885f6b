/*
 * Wraps the StartApp SDK. The constructor initialises it, creates one reusable interstitial object
 * and starts preloading an offer wall. showBanner replaces any existing banner and attaches a new
 * one at the requested gravity. loadInterstitial and showInterstitial work on the shared
 * interstitial, showing it only when ready. Init failures are caught and leave the fields null.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import org.cocos2dx.plugin.PluginWrapper;

public class GKAdsStartApp extends GKAdsNetwork {
	private static final String LOG_TAG = "GKAdsNetwork";
	
	private Banner _banner = null;
	private StartAppAd _interstitial = null;
	private StartAppAd _offerWall = null;
	
	public GKAdsStartApp(Activity context, String developerId, String appId) {
		this._context = context;
		try {
			StartAppSDK.init(_context, developerId, appId, true);
			_interstitial = new StartAppAd(_context);
			// The offer wall is preloaded here so the first showOfferWall call can find it ready.
			_offerWall = new StartAppAd(_context);
			_offerWall.loadAd(StartAppAd.AdMode.OFFERWALL);
		} catch(Exception e) {
		}
	}

	@Override
	public void showBanner(int pos) {
		try {
			if (_banner != null) {
				hideBanner();
			}
			// No explicit load call is made here. The view is added as a content view and reports
			// results through the listener below.
			if (_banner == null) {
				_banner = new Banner(_context);
				_banner.setBannerListener(new BannerListener(){
					@Override
					public void onReceiveAd(View banner) {
						if (_listener != null) {
							_listener.onAdLoaded(GKAdType.SMART_BANNER);
						}
					}
					@Override
					public void onFailedToReceiveAd(View banner) {
						if (_listener != null) {
							_listener.onAdFailedToLoad(GKAdType.SMART_BANNER);
						}
					}

					@Override
					public void onClick(View banner) {	
					}
				});
				FrameLayout.LayoutParams layoutParams = getBannerLayoutParams(pos);
				_context.addContentView(_banner, layoutParams);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void hideBanner() {
		try {
			// Unlike the other networks, this only detaches and drops the view and never destroys
			// it.
			if (_banner != null) {
				ViewGroup parent = (ViewGroup) _banner.getParent();
				if (parent != null) {
					parent.removeView(_banner);
					_banner = null;
				}
				_banner = null;
			}
		}
		catch (Exception e){
		}
	}

	@Override
	public void loadInterstitial() {
		try {
			// Reuses the single StartAppAd made in the constructor, so each call issues a new
			// request on the same object.
			_interstitial.loadAd(new AdEventListener(){

				@Override
				public void onReceiveAd(Ad ad) {
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.INTERSTITIAL);
					}
				}
				
				@Override
				public void onFailedToReceiveAd(Ad ad) {
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.INTERSTITIAL);
					}
				}
			});
		} catch (Exception e){}
	}

	@Override
	public void showInterstitial() {
		try {
			if (_interstitial != null) {
			    if (_interstitial.isReady()) {
			    	_interstitial.showAd();
			    }
			}
		}
		catch(Exception e){}	
	}
	
	/**
	 * The return value reflects readiness at call time. The posted task checks readiness again and
	 * then always requests a new offer wall, so even a false return starts a reload for later
	 * calls.
	 */
	public boolean showOfferWall()
	{
		boolean ret = false;
		try {
			if (_offerWall != null) {
			    if (_offerWall.isReady()) {
			    	ret = true;
			    } else {
			    	ret = false;
			    }
			}
		}
		catch(Exception e){}
		
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (_offerWall.isReady()) {
			    		_offerWall.showAd();
			    	}
					_offerWall.loadAd(StartAppAd.AdMode.OFFERWALL);
				}
				catch(Exception e){}
			}
		});
		
		return ret;
	}


	@Override
	public void onPause() {
		super.onPause();
		try {
			// Lifecycle events are forwarded only to the interstitial object. The banner and the
			// offer wall receive none.
			_interstitial.onPause();
		} catch(Exception e) {}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			_interstitial.onResume();
		} catch(Exception e) {}
	}

	@Override
	public void onDestroy() {
		try {
			hideBanner();
		}
		catch(Exception e){}
	}

}
