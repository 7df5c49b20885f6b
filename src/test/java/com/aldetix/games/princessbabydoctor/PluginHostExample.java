/*
 * Drives both plugins end to end on a Robolectric activity and prints what each call returns and
 * what then shows on screen. The single test marks the device online, configures the ads manager
 * from system properties, shows an interstitial and shows and hides a banner, and passes pause and
 * resume through PluginWrapper. It then registers a launchable app and runs the native utilities
 * on an image. After each step that can post work, runMainLooper drains the main looper, and
 * printScreen reports content views, started activities and the latest toast.
 */
package com.aldetix.games.princessbabydoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.cocos2dx.plugin.GKAdsManager;
import org.cocos2dx.plugin.GKNativeUtils;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The example host: does the game's and plugin-x's part around the two plugins, on Robolectric's Android.
 * Run: mvn -q test -Dtest=PluginHostExample -DadmobBannerId=... -DadmobInterstitialId=... -Dpos=4 -Dimage=... -Dapp=...
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {
	/**
	 * Set first thing in run; install, writePicture and printScreen all read it, so they work only
	 * after that point.
	 */
	private Activity activity;

	@Test
	public void run() throws Exception {
		// Sends android.util.Log output to stdout, so the plugins' own log lines appear between
		// the printed calls.
		ShadowLog.stream = System.out;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks a connected Wi-Fi network before either plugin is built, so any
		// ConnectivityManager query from them sees the device online.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		// Ads plugin, as plugin-x loads it.
		GKAdsManager ads = new GKAdsManager(activity);
		// Only properties that are actually set are copied: Hashtable rejects null values, so an
		// unset id is left out rather than put.
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		for (String key : new String[] { "admobBannerId", "admobInterstitialId" }) {
			if (System.getProperty(key) != null) devInfo.put(key, System.getProperty(key));
		}
		System.out.println("configDeveloperInfo(" + devInfo + ")");
		ads.configDeveloperInfo(devInfo);
		// Ad loads answer through tasks posted to the main looper, so the queue is drained before
		// the banner is asked for.
		runMainLooper();
		// Defaults to POS_BOTTOM; -Dpos=4 parses to 4, and a non-numeric value throws
		// NumberFormatException.
		int pos = Integer.parseInt(System.getProperty("pos", String.valueOf(GKAdsManager.POS_BOTTOM)));
		System.out.println("showBanner(" + pos + ")");
		ads.showBanner(pos);
		runMainLooper();
		printScreen();
		System.out.println("showInterstitial() = " + ads.showInterstitial());
		runMainLooper();
		printScreen();
		System.out.println("getBannerHeight() = " + ads.getBannerHeight());
		System.out.println("isNetworkAvailable() = " + ads.isNetworkAvailable());
		System.out.println("showOfferWall() = " + ads.showOfferWall());
		System.out.println("onPause, onResume");
		// Lifecycle goes through PluginWrapper's static hooks, as the game's activity would call
		// them, not through the manager.
		PluginWrapper.onPause();
		PluginWrapper.onResume();
		System.out.println("hideBanner()");
		ads.hideBanner();
		runMainLooper();
		printScreen();

		// Native utilities, loaded as a user plugin.
		GKNativeUtils utils = new GKNativeUtils(activity);
		String app = System.getProperty("app", "com.example.app");
		// Must come before isInstalledApp and runInstalledApp, or both would find nothing.
		install(app);
		System.out.println("isInstalledApp(" + app + ") = " + utils.isInstalledApp(app));
		System.out.println("runInstalledApp(" + app + ")");
		utils.runInstalledApp(app);
		printScreen();
		// The default argument is evaluated first, so writePicture runs and writes the cache file
		// even when -Dimage is given.
		String image = System.getProperty("image", writePicture());
		System.out.println("addImageToGallery(" + image + ") = " + utils.addImageToGallery(image));
		runMainLooper();
		printScreen();
		System.out.println("setWallpaper(" + image + ") = " + utils.setWallpaper(image));
		printScreen();
		System.out.println("shareImage(" + image + ") = " + utils.shareImage(image));
		printScreen();
	}

	// The main looper in bounded steps: a failing ad is retried for as long as the device is online.
	private static void runMainLooper() {
		// Capped at 100 tasks because a reposted retry can keep the queue from ever going idle;
		// isIdle is checked before each task.
		for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Reports rather than fails, since a queue kept busy by retries is an expected outcome
		// here.
		if (!shadowOf(Looper.getMainLooper()).isIdle()) {
			System.out.println("  main looper still busy: a failed ad load is being retried");
		}
	}

	/**
	 * For app com.example.app, registers the package and the component
	 * com.example.app.MainActivity with a MAIN/LAUNCHER filter, so a launch-intent lookup resolves
	 * to it.
	 */
	private void install(String app) {
		PackageInfo info = new PackageInfo();
		info.packageName = app;
		shadowOf(activity.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(app, app + ".MainActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	/**
	 * Writes a blank 64x64 ARGB PNG to the cache dir, replacing any earlier file, and returns its
	 * path; the quality of 100 has no effect on PNG.
	 */
	private String writePicture() throws Exception {
		File picture = new File(activity.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return picture.getPath();
	}

	private void printScreen() {
		// The gravity printed for each child shows where a banner was placed, for example BOTTOM
		// for the default position.
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			System.out.println("  screen: " + view.getClass().getName() + ", gravity "
					+ ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
		}
		// getNextStartedActivity removes the intent it returns, so the loop empties the queue and
		// each start is printed once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("  started: " + describe(intent));
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			// Reset so the next printScreen does not print the same toast again.
			ShadowToast.reset();
		}
	}

	private static String describe(Intent intent) {
		Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return intent.getAction() == null ? String.valueOf(intent.getComponent()) : intent.getAction()
				+ (intent.getComponent() != null ? " " + intent.getComponent() : "")
				+ (intent.getData() != null ? " data " + intent.getData() : "")
				+ (intent.getType() != null ? " type " + intent.getType() : "")
				+ (intent.hasExtra(Intent.EXTRA_TITLE) ? " \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\"" : "")
				+ (intent.hasExtra(Intent.EXTRA_STREAM) ? " stream " + intent.getParcelableExtra(Intent.EXTRA_STREAM) : "")
				+ (target != null ? " of [" + describe(target) + "]" : "");
	}
}
