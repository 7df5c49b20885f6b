// Stand-in for StartApp's Banner (an ad service, not rebuilt): a banner View that loads once it is attached to a
// window, for the app id given to StartAppSDK.init.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.StartAppSDK;

public class Banner extends View {
	private BannerListener mListener;

	public Banner(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener listener) {
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) return;
				if (StartAppSDK.canServe()) {
					mListener.onReceiveAd(Banner.this);
				} else {
					mListener.onFailedToReceiveAd(Banner.this);
				}
			}
		});
	}
}
