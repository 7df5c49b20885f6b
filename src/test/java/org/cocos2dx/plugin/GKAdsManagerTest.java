/*
 * Tests GKAdsManager on Robolectric through what it leaves behind: views under
 * android.R.id.content, started activities, log lines and the main looper's queue. Each test gets
 * a fresh activity marked online and a new manager. Ad loads answer through posted main-looper
 * tasks, so tests either idle or run a counted number of tasks to control how far loading has got.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GKAdsManagerTest {
	private Activity activity;
	private GKAdsManager manager;

	@Before
	public void setUp() {
		// The listener list is static, so it is emptied first; otherwise managers from earlier
		// tests would still be called by this test's PluginWrapper lifecycle calls.
		ReflectionHelpers.<List<?>>getStaticField(PluginWrapper.class, "sListeners").clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Marked online before the manager is built.
		setOnline(true);
		manager = new GKAdsManager(activity);
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the device is made offline.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private void configure(String bannerId, String interstitialId) {
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		devInfo.put("admobBannerId", bannerId);
		devInfo.put("admobInterstitialId", interstitialId);
		manager.configDeveloperInfo(devInfo);
	}

	/**
	 * Non-empty ids make the posted loads succeed once the looper idles.
	 */
	private void configureLoaded() {
		configure("banner-unit", "interstitial-unit");
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Unlike idle, this stops after exactly count tasks, so a test can look at the state partway
	 * through a chain of reposted tasks.
	 */
	private static void runTasks(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/**
	 * Only a com.google.android.gms.ads.AdView child counts; returns null when there is none.
	 */
	private View banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView) return content.getChildAt(i);
		}
		return null;
	}

	/**
	 * Removes the start it reads, so two calls return two successive starts.
	 */
	private String startedAd() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void setUpBuildsAdmobAndPreloadsAnInterstitial() {
		configureLoaded();
		manager.showInterstitial();
		idle();
		assertEquals("com.google.android.gms.ads.AdActivity", startedAd());
	}

	@Test
	public void nullDeveloperInfoIsOnlyLogged() {
		manager.configDeveloperInfo(null);
		idle();
		assertEquals("initAppInfo, The format of appInfo is wrong", ShadowLog.getLogsForTag("GKAdsManager").get(0).msg);
	}

	@Test
	public void bannerIsShownReportedAndHidden() {
		configureLoaded();
		manager.showBanner(GKAdsManager.POS_BOTTOM);
		idle();
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
		assertEquals("GKAdsManager 1 ", ShadowLog.getLogsForTag("AdsWrapper").get(0).msg);

		manager.hideBanner();
		idle();
		assertNull(banner());
	}

	@Test
	public void failedLoadsAreRetriedOnlyWhileOnline() {
		// Empty ids make every load fail with ERROR_CODE_INVALID_REQUEST; the test expects the
		// first banner to be replaced by a new view and work to stay queued.
		configure("", "");
		manager.showBanner(GKAdsManager.POS_TOP);
		runTasks(10);
		View first = banner();
		runTasks(20);
		assertNotSame(first, banner());
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

		// Once offline, 50 tasks are expected to empty the queue, with no AdsWrapper log line at
		// all.
		setOnline(false);
		runTasks(50);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertTrue(ShadowLog.getLogsForTag("AdsWrapper").isEmpty());
	}

	@Test
	public void interstitialIsShownThenTheNextLoaded() {
		configureLoaded();
		manager.showInterstitial();
		idle();
		// The second show is expected to succeed too, so a new interstitial must have loaded after
		// the first was used up.
		manager.showInterstitial();
		idle();
		assertEquals("com.google.android.gms.ads.AdActivity", startedAd());
		assertEquals("com.google.android.gms.ads.AdActivity", startedAd());
	}

	@Test
	public void admobBannerIsShownDirectly() {
		configureLoaded();
		manager.showAdmobBanner(GKAdsManager.POS_TOP);
		idle();
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
	}

	@Test
	public void offerWallIsShownOnlyFromStartApp() {
		configureLoaded();
		// With only the admob ids configured, there is no offer wall to show.
		assertFalse(manager.showOfferWall());

		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is lowered only inside the try; the finally restores it so later tests see the
		// real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.HONEYCOMB_MR2);
		try {
			Hashtable<String, String> devInfo = new Hashtable<String, String>();
			devInfo.put("startAppDeveloperId", "developer");
			devInfo.put("startAppAppId", "app");
			manager.configDeveloperInfo(devInfo);
			idle();
			assertTrue(manager.showOfferWall());
			idle();
			assertEquals("com.startapp.android.publish.AdActivity", startedAd());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void bannerHeightAndNetworkFollowTheDevice() {
		float density = activity.getResources().getDisplayMetrics().density;
		// 50 dp in pixels with half a pixel of tolerance, for example 75 at density 1.5.
		assertEquals(50 * density, manager.getBannerHeight(), 0.5f);
		assertTrue(manager.isNetworkAvailable());
		setOnline(false);
		assertFalse(manager.isNetworkAvailable());
	}

	@Test
	public void lifecycleIsHandedToTheNetworks() {
		// Paused and resumed before the posted set-up has run: no networks yet.
		PluginWrapper.onPause();
		PluginWrapper.onResume();
		configureLoaded();
		manager.showBanner(GKAdsManager.POS_CENTER);
		idle();
		PluginWrapper.onPause();
		PluginWrapper.onResume();
		// Destroy is expected to remove the banner from the content view.
		PluginWrapper.onDestroy();
		assertNull(banner());
		// Unregistered: a destroyed manager has no networks left to pause.
		PluginWrapper.onPause();
	}
}
