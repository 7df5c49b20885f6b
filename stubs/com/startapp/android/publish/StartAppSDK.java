// Stand-in for StartApp's StartAppSDK (an ad service, not rebuilt): keeps the app id that ads load for.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	private static String sAppId = null;

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		sAppId = appId;
	}

	// Whether the service can serve ads: only once an app id was given to init.
	public static boolean canServe() {
		return sAppId != null && !sAppId.isEmpty();
	}
}
