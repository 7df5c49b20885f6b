/*
 * Tests GKNativeUtils: finding and launching another app, adding an image to the media store, and
 * opening choosers to use an image as wallpaper or to share it. setUp writes a 4x4 PNG into the
 * cache dir for each test. Results are read back from the package manager shadow, the content
 * resolver's recorded updates, the queue of started activities and the latest toast.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GKNativeUtilsTest {
	private Activity activity;
	private GKNativeUtils utils;
	/**
	 * Rewritten in every setUp, so each test starts with the same file.
	 */
	private File picture;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		utils = new GKNativeUtils(activity);
		picture = new File(activity.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void installedAppIsFoundAndRun() {
		// Package, component and MAIN/LAUNCHER filter are all registered so the launch lookup can
		// resolve the app.
		ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
		PackageInfo info = new PackageInfo();
		info.packageName = launcher.getPackageName();
		shadowOf(activity.getPackageManager()).installPackage(info);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

		assertTrue(utils.isInstalledApp("com.example.game"));
		utils.runInstalledApp("com.example.game");
		assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void unknownAppIsNotInstalledAndNotRun() {
		assertFalse(utils.isInstalledApp("com.example.missing"));
		utils.runInstalledApp("com.example.missing");
		// Null means no activity was started for the missing package.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void imageIsAddedToGalleryWithItsDatesAndType() {
		assertTrue(utils.addImageToGallery(picture.getPath()));
		// Idled so work posted to the main looper, such as the toast, has run before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowContentResolver.UpdateStatement update = null;
		// Keeps the last update whose values carry MIME_TYPE and ignores any other recorded
		// updates.
		for (ShadowContentResolver.UpdateStatement statement : shadowOf(activity.getContentResolver()).getUpdateStatements()) {
			if (statement.getContentValues().containsKey(MediaStore.Images.Media.MIME_TYPE)) update = statement;
		}
		// The update is expected on the row at media/1 in this fresh resolver.
		assertEquals(Uri.parse("content://media/external/images/media/1"), update.getUri());
		assertEquals("image/jpeg", update.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertTrue(update.getContentValues().containsKey(MediaStore.Images.Media.DATE_TAKEN));
		assertTrue(update.getContentValues().containsKey(MediaStore.Images.Media.DATE_ADDED));
		assertEquals("The image is saved to your gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingImageIsNotAddedToGallery() {
		// A path with no file returns false and, after idling, no toast.
		assertFalse(utils.addImageToGallery(new File(activity.getCacheDir(), "missing.png").getPath()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void wallpaperChooserOpensOnTheInsertedImage() {
		// Uses the same media/1 row as the gallery test, so the image is expected to go into the
		// media store before the chooser opens.
		assertTrue(utils.setWallpaper(picture.getPath()));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Set Image As", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_ATTACH_DATA, target.getAction());
		assertEquals(Uri.parse("content://media/external/images/media/1"), target.getData());
		assertEquals("image/*", target.getType());
	}

	@Test
	public void sharedImageIsCopiedAndOffered() throws Exception {
		assertTrue(utils.shareImage(picture.getPath()));

		// The copy keeps the file name and is compared byte for byte; the shared stream is a file
		// URI of the copy, not of the original path.
		File copy = new File(Environment.getExternalStorageDirectory(), ".geckolor/picture.png");
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(copy.toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Share Image Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_SEND, target.getAction());
		assertEquals(Uri.parse("file://" + copy.getPath()), target.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
