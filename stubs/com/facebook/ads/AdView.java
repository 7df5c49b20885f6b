// Stand-in for Facebook Audience Network's AdView (an ad service, not rebuilt): a banner View as tall as its AdSize,
// whose load answers from its placement id.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	private final String mPlacementId;
	private final AdSize mAdSize;
	private AdListener mAdListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		mPlacementId = placementId;
		mAdSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd() {
		AdError.answer(this, mPlacementId, mAdListener, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				Math.round(mAdSize.getHeight() * getResources().getDisplayMetrics().density));
	}

	/**
	 * Empty here; the real AdView releases the ad.
	 */
	public void destroy() {}
}
