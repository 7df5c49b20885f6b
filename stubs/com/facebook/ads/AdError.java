// Stand-in for Facebook Audience Network's AdError (an ad service, not rebuilt), and the service's answer to a load.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
	// Answers later on the main looper, as the service would: an empty or missing placement id fails, any other
	// loads (and runs onLoaded first, where it is given).
	static void answer(final Ad ad, final String placementId, final AdListener listener, final Runnable onLoaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (placementId == null || placementId.isEmpty()) {
					if (listener != null) listener.onError(ad, new AdError());
					return;
				}
				if (onLoaded != null) onLoaded.run();
				if (listener != null) listener.onAdLoaded(ad);
			}
		});
	}
}
