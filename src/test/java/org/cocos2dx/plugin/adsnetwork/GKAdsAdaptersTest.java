/*
 * Tests each ad network adapter on its own: banner placement, listener events, interstitial and
 * offer wall shows, and teardown. The listener records each event as "loaded TYPE" or "failed
 * TYPE" in arrival order, so one assertion checks both which loads answered and in what order.
 * Loads answer through posted main-looper tasks, so idle runs them.
 */
package org.cocos2dx.plugin.adsnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GKAdsAdaptersTest {
	private Activity activity;
	/**
	 * Shared by every test through the listener; a fresh instance per test starts it empty.
	 */
	private final List<String> events = new ArrayList<String>();
	private final GKAdListener listener = new GKAdListener() {
		@Override
		public void onAdLoaded(GKAdType type) {
			events.add("loaded " + type);
		}

		@Override
		public void onAdFailedToLoad(GKAdType type) {
			events.add("failed " + type);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Takes the last child as the banner, or null when the content view is empty.
		return content.getChildCount() == 0 ? null : content.getChildAt(content.getChildCount() - 1);
	}

	private String startedAd() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void bannerPositionsHaveTheirGravities() {
		// Indexed by position value, so position 5 must map to BOTTOM|LEFT and 0 to centre on both
		// axes.
		int[] gravities = { Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, Gravity.TOP, Gravity.TOP | Gravity.LEFT,
				Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };
		GKAdsNetwork network = new GKAdsNotify(activity);
		for (int pos = 0; pos < gravities.length; pos++) {
			assertEquals("position " + pos, gravities[pos], network.getBannerLayoutParams(pos).gravity);
		}
	}

	/**
	 * The measured pixel height divided by density gives dp: the AdView's onMeasure multiplies its
	 * AdSize height by density, so the result is 50 or 90.
	 */
	private int facebookBannerHeightDp() {
		GKAdsFacebook facebook = new GKAdsFacebook(activity, "banner-placement", "interstitial-placement");
		facebook.showBanner(GKAdsNetwork.POS_BOTTOM);
		View banner = banner();
		banner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return Math.round(banner.getMeasuredHeight() / activity.getResources().getDisplayMetrics().density);
	}

	@Test
	public void facebookBannerInterstitialAndDestroy() {
		GKAdsFacebook facebook = new GKAdsFacebook(activity, "banner-placement", "interstitial-placement");
		facebook.setAdListenner(listener);
		facebook.showBanner(GKAdsNetwork.POS_BOTTOM);
		facebook.loadInterstitial();
		idle();
		// The banner's event comes first because its load was asked for first.
		assertEquals(Arrays.asList("loaded SMART_BANNER", "loaded INTERSTITIAL"), events);

		facebook.showInterstitial();
		assertEquals("com.facebook.ads.AdActivity", startedAd());
		facebook.onDestroy();
		assertNull(banner());
	}

	@Test
	public void facebookBannerIs50dpOnAScreenUpTo720dp() {
		assertEquals(50, facebookBannerHeightDp());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp")
	public void facebookBannerIs90dpOnATallerScreen() {
		assertEquals(90, facebookBannerHeightDp());
	}

	@Test
	public void startAppBannerInterstitialAndOfferWall() {
		GKAdsStartApp startApp = new GKAdsStartApp(activity, "developer", "app");
		startApp.setAdListenner(listener);
		startApp.showBanner(GKAdsNetwork.POS_TOP);
		startApp.loadInterstitial();
		idle();
		assertEquals(Arrays.asList("loaded SMART_BANNER", "loaded INTERSTITIAL"), events);
		// Showing again with another position is expected to move the banner to BOTTOM.
		startApp.showBanner(GKAdsNetwork.POS_BOTTOM);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);

		startApp.onPause();
		startApp.onResume();
		startApp.showInterstitial();
		assertEquals("com.startapp.android.publish.AdActivity", startedAd());
		// Returns true at once; the started activity is checked only after idling.
		assertTrue(startApp.showOfferWall());
		idle();
		assertEquals("com.startapp.android.publish.AdActivity", startedAd());
		startApp.hideBanner();
		assertNull(banner());
	}
}
