// Stand-in for StartApp's BannerListener (an ad service, not rebuilt): what a banner reports back.
package com.startapp.android.publish.banner;

import android.view.View;

public interface BannerListener {
	public void onReceiveAd(View banner);
	public void onFailedToReceiveAd(View banner);
	public void onClick(View banner);
}
