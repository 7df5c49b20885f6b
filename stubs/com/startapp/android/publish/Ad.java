// Stand-in for StartApp's Ad (an ad service, not rebuilt): an ad that loads for the app id given to StartAppSDK.init.
package com.startapp.android.publish;

import android.os.Handler;
import android.os.Looper;

public class Ad {
	private boolean mReady = false;

	public boolean isReady() {
		return mReady;
	}

	void setReady(boolean ready) {
		mReady = ready;
	}

	// Answers later on the main looper, as the service would.
	void load(final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mReady = StartAppSDK.canServe();
				if (listener == null) return;
				if (mReady) {
					listener.onReceiveAd(Ad.this);
				} else {
					listener.onFailedToReceiveAd(Ad.this);
				}
			}
		});
	}
}
