/*
 * Connects the cocos2d-x ads plugin layer to one ad network, chosen when configured: StartApp
 * below Android ICE_CREAM_SANDWICH, AdMob otherwise. configDeveloperInfo must run first, because
 * it builds the network array and the index arrays that the banner and interstitial methods read.
 * Requests are posted to the main thread through PluginWrapper. The networks report back through
 * onAdLoaded and onAdFailedToLoad, which update the loading flags and loaded indexes that those
 * posted tasks share. While the device reports a connection, a failed load is retried.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.cocos2dx.plugin.adsnetwork.GKAdListener;
import org.cocos2dx.plugin.adsnetwork.GKAdType;
import org.cocos2dx.plugin.adsnetwork.GKAdsAdmob;
import org.cocos2dx.plugin.adsnetwork.GKAdsNetwork;
import org.cocos2dx.plugin.adsnetwork.GKAdsStartApp;

public class GKAdsManager implements InterfaceAds, PluginListener, GKAdListener {
	private static final String LOG_TAG = "GKAdsManager";
	
	public static final int POS_CENTER = 0;
	public static final int POS_TOP = 1;
	public static final int POS_TOP_LEFT = 2;
	public static final int POS_TOP_RIGHT = 3;
	public static final int POS_BOTTOM = 4;
	public static final int POS_BOTTOM_LEFT = 5;
	public static final int POS_BOTTOM_RIGHT = 6;
	
	/**
	 * Static, so each construction replaces the activity and adapter for all instances; the
	 * constructor casts its Context to Activity, so any other Context throws ClassCastException.
	 */
	private static Activity mContext = null;
	private static boolean bDebug = false;
	private static GKAdsManager mAdapter = null;
	
	/**
	 * _adsBanner and _adsInterstitial hold indexes into _adsNetworks and give the rotation order
	 * for each ad kind; all three stay null until the task posted by configDeveloperInfo runs.
	 */
	private GKAdsNetwork[] _adsNetworks;
	private int[] _adsBanner;
	private int[] _adsInterstitial;
	
	private boolean _bannerLoading = false;
	/**
	 * -1 means no banner is ready; otherwise it holds the _adsBanner slot that loaded.
	 */
	private int _bannerLoaded = -1;
	private int _currentBanner = 0;
	private int _currentPos = 0;
	
	private boolean _interstitialLoading = false;
	/**
	 * -1 means no interstitial is ready; otherwise showInterstitial uses this _adsInterstitial
	 * slot to pick the network.
	 */
	private int _interstitialLoaded = -1;
	private int _currentInterstitial = 0;
	private String mPublishID = "";
	private Set<String> mTestDevices = null;
	private WindowManager mWm = null;
	
	/**
	 * Registering here routes lifecycle callbacks from PluginWrapper to onPause, onResume and
	 * onDestroy.
	 */
	public GKAdsManager(Context context){
		mContext = (Activity)context;
		mAdapter = this;
		PluginWrapper.addListener(this);
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	@Override
	public void setDebugMode(boolean bool) {
		bDebug = bool;
	}

	@Override
	public String getSDKVersion() {
		return "6.3.1";
	}

	@Override
	public void onAdLoaded(GKAdType type) {
		// A banner load records its slot and reports result code 1 with an empty message to
		// AdsWrapper. An interstitial load moves the cursor so the next load uses the next
		// network; with one network, (0 + 1) % 1 keeps it at 0.
		if (type == GKAdType.SMART_BANNER) {
			_bannerLoaded = _currentBanner;
			_bannerLoading = false;
			AdsWrapper.onAdsResult(mAdapter, 1, "");
		} else if (type == GKAdType.INTERSTITIAL) {
			_interstitialLoaded = _currentInterstitial;
			_currentInterstitial = (_currentInterstitial + 1) % this._adsInterstitial.length;
			_interstitialLoading = false;
		}
	}

	@Override
	public void onAdFailedToLoad(GKAdType type) {
		if (type == GKAdType.SMART_BANNER) {
			_bannerLoading = false;
			
			// showBanner moves to the next banner network in the rotation and reuses the last
			// requested position.
			if (isNetworkAvailable()) {
				showBanner(this._currentPos);
			}
		} else if (type == GKAdType.INTERSTITIAL) {
			_interstitialLoading = false;
			
			if (isNetworkAvailable()) {
				// The cursor moves before the retry, so a different network is tried when several
				// are configured.
				_currentInterstitial = (this._currentInterstitial + 1) % this._adsInterstitial.length;
				loadInterstitial();
			}
		}
	}
	
	public void showBanner(final int pos) {
		// Calls made while a banner request is pending are ignored; the flag is set on the calling
		// thread, so a second call is dropped even before the posted task runs.
		if (!_bannerLoading) {
			hideBanner();
			this._bannerLoading = true;
			
			PluginWrapper.runOnMainThread(new Runnable() {
		        @Override
		        public void run() {
		        	// The cursor starts at _adsBanner.length - 1, so the first increment lands on
		        	// slot 0; with one network, (0 + 1) % 1 = 0.
		        	_currentBanner = (_currentBanner + 1) % _adsBanner.length;
					_currentPos = pos;
					_bannerLoading = true;
					_bannerLoaded = -1;
					_adsNetworks[_adsBanner[_currentBanner]].showBanner(pos);
		        }
		    });
		}
	}
	
	public void hideBanner() {
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	// Hides every banner network, not only the current one.
	        	for (int i = 0; i < _adsBanner.length; i++) {
					_adsNetworks[_adsBanner[i]].hideBanner();
				}
				
				_bannerLoaded = -1;
	        }
	    });
	}
	
	@Override
	public void configDeveloperInfo(final Hashtable<String, String> devInfo) {	
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	    		try {
	    			// Each branch builds one network with index arrays {0}; a key missing from
	    			// devInfo passes null to the network's constructor.
	    			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    			_adsNetworks = new GKAdsNetwork[1];
		    			_adsNetworks[0] = new GKAdsStartApp(mContext, devInfo.get("startAppDeveloperId"), devInfo.get("startAppAppId"));
		    			_adsBanner = new int [] {0};
		    			_adsInterstitial = new int [] {0};
	    			} else {
		    			_adsNetworks = new GKAdsNetwork[1];
		    			_adsNetworks[0] = new GKAdsAdmob(mContext, devInfo.get("admobBannerId"), devInfo.get("admobInterstitialId"));
		    			_adsBanner = new int [] {0};
		    			_adsInterstitial = new int [] {0};
	    			}
	    			
					// Starts one slot before 0 because showBanner increments the cursor before
					// using it.
					_currentBanner = _adsBanner.length - 1;
					_currentInterstitial = 0;
					
	    			// Set the ad listener.
	    			for (int i = 0; i < _adsNetworks.length; i++) {
	    				_adsNetworks[i].setAdListenner(mAdapter);
					}
					
	    			// Starts preloading an interstitial as soon as configuration is done.
	    			mAdapter.loadInterstitial();
	    		} catch (Exception e) {
	    			LogE("initAppInfo, The format of appInfo is wrong", e);
	    		}
	        }
	    });
	}
	
	@Override
	public void showAds(final Hashtable<String, String> info, final int pos) {
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	
	        }
	    });
	}

	/**
	 * Returns false when there is no active network or when the lookup throws.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Falls back to 110 pixels if the AdMob size lookup throws.
	 */
	public float getBannerHeight() {
		try {
			return AdSize.SMART_BANNER.getHeightInPixels(mContext);
		} catch (Exception e) {
			return 110f;
		}
	}
	
	public Activity getContext() {
		return mContext;
	}
	
	/**
	 * Always uses the first network, ignoring the rotation and the loading flags.
	 */
	public void showAdmobBanner(final int pos) {
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	_adsNetworks[0].showBanner(pos);
	        }
	    });
	}
	
	public void loadInterstitial() {
		// Skips the request when a load is already marked in progress; this flag is set inside the
		// posted task, not on the calling thread.
		if (!_interstitialLoading) {
			PluginWrapper.runOnMainThread(new Runnable() {
		        @Override
		        public void run() {
		        	try {
		        		_interstitialLoading = true;
						_interstitialLoaded = -1;
						_adsNetworks[_adsInterstitial[_currentInterstitial]].loadInterstitial();
		        	} catch (Exception e) {
		        		
		        	}
		        }
		    });
		}
	}
	
	public boolean showInterstitial() {
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	// After an ad is shown, the next one is requested at once; when none is ready, the
	        	// call only starts a load and shows nothing.
	        	if (_interstitialLoaded > -1) {
		        	try {
						_adsNetworks[_adsInterstitial[_interstitialLoaded]].showInterstitial();
						loadInterstitial();
		        	} catch (Exception e) {

		        	}
				} else {
					loadInterstitial();
				}
	        }
	    });
		
		// Read on the calling thread when the method returns, not necessarily after the posted
		// task, so true means an ad was marked ready at call time.
		return _interstitialLoaded > -1;
	}
	
	public boolean showOfferWall() {
		// True only when the first network is StartApp and it reports showing an offer wall; an
		// AdMob configuration always gives false.
		return _adsNetworks[0] instanceof GKAdsStartApp && ((GKAdsStartApp)_adsNetworks[0]).showOfferWall();
	}
	
	@Override
	public void spendPoints(int points) {
		LogD("Admob not support spend points!");
	}
	
	@Override
	public void hideAds(final Hashtable<String, String> info) {
		
	}

	public void addTestDevice(String testDeviceId) {
		LogD("addTestDevice invoked : " + testDeviceId);
        // Created on first use; the HashSet drops duplicate ids.
        if (mTestDevices == null) {
            mTestDevices = new HashSet<String>();
        }
        mTestDevices.add(testDeviceId);
	}
	
	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}

	@Override
	public void queryPoints() {
		LogD("Admob not support query points!");
	}
	
	@Override
	public void onPause() {
		// The null check runs on every pass, so lifecycle calls before configuration or after
		// onDestroy do nothing.
		for (int i = 0; _adsNetworks != null && i < _adsNetworks.length; i++) {
			_adsNetworks[i].onPause();
		}
	}

	@Override
	public void onResume() {
		for (int i = 0; _adsNetworks != null && i < _adsNetworks.length; i++) {
			_adsNetworks[i].onResume();
		}
	}

	@Override
	public void onDestroy() {
		for (int i = 0; _adsNetworks != null && i < _adsNetworks.length; i++) {
			_adsNetworks[i].onDestroy();
		}
		
		// Once cleared, later lifecycle callbacks skip their loops.
		this._adsNetworks = null;
		PluginWrapper.removeListener(this);
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Do nothing
		return false;
	}
}
