// Stand-in for StartApp's AdEventListener (an ad service, not rebuilt): what a load reports back.
package com.startapp.android.publish;

public interface AdEventListener {
	public void onReceiveAd(Ad ad);
	public void onFailedToReceiveAd(Ad ad);
}
