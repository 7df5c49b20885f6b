// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): a banner View whose load answers from its unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.answer(mAdUnitId, mAdListener, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(mAdSize.getWidthInPixels(getContext()), widthMeasureSpec),
				mAdSize.getHeightInPixels(getContext()));
	}

	/**
	 * Empty stub; the real AdView pauses its ad.
	 */
	public void pause() {}

	public void resume() {}

	public void destroy() {}
}
