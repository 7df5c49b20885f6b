// Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt): a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	// Answers later on the main looper, as the service would: an empty or missing unit id fails, any other loads
	// (and runs onLoaded first, where it is given).
	static void answer(final String adUnitId, final AdListener listener, final Runnable onLoaded) {
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty()) {
					if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					return;
				}
				if (onLoaded != null) onLoaded.run();
				if (listener != null) listener.onAdLoaded();
			}
		});
	}
}
